/*
 * Creates a binding by reflectively calling the binding class's static bind(View) on the view that
 * each subclass returns from getView.
 */
package com.gardenor.util.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.gardenor.util.primitives.ReflectionUtil

/**
 * Reflection implementation for ViewBindingProperty
 *
 * @param bindingClass [Class] of [ViewBinding] to use
 */
abstract class ReflectionViewBindingProperty<R, T : ViewBinding>(
        private val bindingClass: Class<T>
) : ViewBindingProperty<R, T>() {

    override fun bindView(thisRef: R): T {
        // The null target works because bind is static; the result cast is unchecked.
        return ReflectionUtil.requireMethod(bindingClass, "bind", View::class.java).invoke(null, getView(thisRef)) as T
    }

    protected abstract fun getView(thisRef: R): View
}
