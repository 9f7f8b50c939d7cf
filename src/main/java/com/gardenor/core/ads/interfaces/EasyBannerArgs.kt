package com.gardenor.core.ads.interfaces

/**
 * Args that can load a banner.
 */
interface EasyBannerArgs
