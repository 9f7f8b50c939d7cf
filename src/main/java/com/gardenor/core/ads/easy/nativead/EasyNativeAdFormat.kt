/*
 * The layout a native ad is requested for; load passes it on to wrapAd.
 */
package com.gardenor.core.ads.easy.nativead

enum class EasyNativeAdFormat {
    SQUARE_INSIDE,
    RECTANGLE_INSIDE,
    RECTANGLE_LIST,
    INTER_ARTICLE
}
