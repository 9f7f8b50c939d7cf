/*
 * Caches a view binding, created on the first main-thread read, until the chosen lifecycle is
 * destroyed. Subclasses say how to bind and which lifecycle to follow; an owner that is a
 * BindingCleaner gets the binding back before the cache is dropped.
 */
package com.gardenor.util.databinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.gardenor.util.thread.ThreadUtil
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate to avoid boiler plate to bind and unbind a [ViewBinding].
 */
abstract class ViewBindingProperty<R, T : ViewBinding> : ReadOnlyProperty<R, T> {

    private val cleaner = Cleaner()
    private var viewBinding: T? = null

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        check(ThreadUtil.isInMainThread()) { "Current thread is not the main thread" }

        return viewBinding ?: run {
            // After onDestroy clears the cache, the next read registers the cleaner again and
            // rebinds.
            cleaner.cleanable = thisRef as? BindingCleaner<T>
            getLifecycleOwner(thisRef).lifecycle.addObserver(cleaner)
            bindView(thisRef).also { viewBinding = it }
        }
    }

    protected abstract fun bindView(thisRef: R): T

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    private inner class Cleaner : DefaultLifecycleObserver {
        var cleanable: BindingCleaner<T>? = null

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // Runs before viewBinding is nulled so the callback still receives the live binding.
            cleanable?.onDestroyBinding(requireNotNull(viewBinding))
            cleanable = null
            viewBinding = null
        }
    }
}
