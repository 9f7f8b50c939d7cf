/*
 * Pairs the network-specific load args with an optional listener, which EasyAbstractNativeAd also
 * notifies.
 */
package com.gardenor.core.ads.easy.nativead

abstract class EasyAbstractNativeAdConfig<Args, Ad>(val args: Args, val listener: EasyNativeAdListener<Ad>?)
