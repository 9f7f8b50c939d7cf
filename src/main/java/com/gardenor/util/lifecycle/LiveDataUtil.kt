/*
 * Helpers that pick how a LiveData update is delivered based on the calling thread. changeValue
 * calls setValue when the current looper is the main one and postValue from any other thread.
 * refresh sends the current value back through changeValue so observers fire again.
 */
@file:JvmName("LiveDataUtil")

package com.gardenor.util.lifecycle

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T> MutableLiveData<T>.changeValue(value: T?) = when {
    Looper.getMainLooper() == Looper.myLooper() -> setValue(value)
    else -> postValue(value)
}

/**
 * Provide a simple way to refresh [MutableLiveData].
 * Same as `changeValue(value)`.
 */
fun <T> MutableLiveData<T>.refresh() = changeValue(value)

/**
 * Observers only not null items.
 */
inline fun <T> LiveData<T>.observeNotNull(lifecycleOwner: LifecycleOwner, crossinline observer: (T) -> Unit) {
    observe(lifecycleOwner, Observer {
        if (it != null) observer(it)
    })
}

private object EmptyObserver : Observer<Any> {
    override fun onChanged(any: Any?) {}
}

/**
 * One shared no-op instance serves every T; the cast cannot fail at use because onChanged ignores
 * its argument.
 */
@Suppress("UNCHECKED_CAST")
fun <T> emptyObserver() = EmptyObserver as Observer<T>
