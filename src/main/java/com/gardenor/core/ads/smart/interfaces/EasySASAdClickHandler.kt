package com.gardenor.core.ads.smart.interfaces

/**
 * Told of each tap on a Smart ad shown in [V], before the ad's own listener.
 */
fun interface EasySASAdClickHandler<V> {
    fun handleClick(view: V)
}
