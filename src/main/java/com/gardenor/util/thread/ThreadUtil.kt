package com.gardenor.util.thread

import android.os.Handler
import android.os.Looper

object ThreadUtil {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun isInMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Runs [block] on the main thread, after the messages already queued there.
     */
    @JvmStatic
    fun postInMainThread(block: () -> Unit) {
        mainHandler.post(block)
    }
}
