/*
 * Collects event parameters into one Bundle through chained param calls, which subclasses send
 * from tag().
 */
package com.gardenor.analytics.firebase

import android.os.Bundle

/**
 * B is meant to be the subclass itself, so the unchecked casts in param return the concrete
 * builder and chains keep access to subclass methods.
 */
sealed class FABuilder<B : FABuilder<B>> {

    val params: Bundle = Bundle()

    @Suppress("UNCHECKED_CAST")
    fun param(key: String, value: String): B {
        // Putting a key that is already present overwrites its earlier value.
        params.putString(key, value)
        return this as B
    }

    @Suppress("UNCHECKED_CAST")
    fun param(key: String, value: Int): B {
        params.putInt(key, value)
        return this as B
    }

    @Suppress("UNCHECKED_CAST")
    fun param(key: String, value: Float): B {
        params.putFloat(key, value)
        return this as B
    }

    @Suppress("UNCHECKED_CAST")
    fun param(key: String, value: Double): B {
        params.putDouble(key, value)
        return this as B
    }

    @Suppress("UNCHECKED_CAST")
    fun param(key: String, value: Boolean): B {
        params.putBoolean(key, value)
        return this as B
    }

    @Suppress("UNCHECKED_CAST")
    fun param(bundle: Bundle): B {
        params.putAll(bundle)
        return this as B
    }

    abstract fun tag()
}
