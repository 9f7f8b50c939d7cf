package com.gardenor.util.databinding

/**
 * Implemented by the owner of a [ViewBindingProperty] to release what the binding holds before it
 * is dropped.
 */
interface BindingCleaner<T> {
    fun onDestroyBinding(binding: T)
}
