package com.gardenor.util.memory

import android.content.Context
import android.content.ContextWrapper

/**
 * Disables features know to leak the context in which it is created
 */
class LeakContextWrapper internal constructor(base: Context) : ContextWrapper(base) {
    override fun getSystemService(name: String): Any? {
        return when (name) {
            AUDIO_SERVICE -> applicationContext.getSystemService(name)
            else -> super.getSystemService(name)
        }
    }
}
