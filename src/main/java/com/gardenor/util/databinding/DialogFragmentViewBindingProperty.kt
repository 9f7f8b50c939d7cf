/*
 * Binds a dialog fragment's view binding to its dialog window's decor view, or to a view inside it
 * found by rootViewId, and picks which lifecycle ends the cached binding.
 */
package com.gardenor.util.databinding

import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.gardenor.util.view.requireWindow

class DialogFragmentViewBindingProperty<DF : DialogFragment, T : ViewBinding>(
        bindingClass: Class<T>,
        @IdRes private val rootViewId: Int = 0
) : ReflectionViewBindingProperty<DF, T>(bindingClass) {

    // A dialog built without a fragment view has no view lifecycle, so the fragment's own is used.
    override fun getLifecycleOwner(thisRef: DF): LifecycleOwner =
            if (thisRef.view == null) thisRef else thisRef.viewLifecycleOwner

    override fun getView(thisRef: DF): View {
        val dialog = thisRef.requireDialog()
        val window = dialog.requireWindow()
        val decorView = window.decorView
        // A rootViewId of 0, the default, binds the whole decor view; any other id must exist
        // under it or requireViewById throws.
        return if (rootViewId == 0) decorView else ViewCompat.requireViewById(decorView, rootViewId)
    }
}
