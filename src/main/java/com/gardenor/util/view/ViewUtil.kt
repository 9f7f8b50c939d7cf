/*
 * Extension helpers for Android views that read and change size, margins and padding, and that
 * search view trees by class. Size and margin changes edit the view's current layout params and
 * then assign them back to layoutParams, so the view is laid out again. Searches use
 * Class.isInstance to walk down through descendants or up through parents. The reified inline
 * wrappers pass the class of their type argument.
 */
@file:JvmName("ViewUtil")

package com.gardenor.util.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.descendants

/**
 * Only direct children are checked, not deeper levels, and the result is null when none match.
 */
fun ViewGroup.firstOrNull(predicate: (View) -> Boolean) = children.firstOrNull(predicate)

/**
 * Covers every level below this group but not the group itself.
 */
val ViewGroup.recursiveChildren: Sequence<View>
    inline get() = descendants

fun setWidth(view: View, width: Int) {
    // The existing params object is edited, and assigning it back is what makes the view request a
    // new layout.
    val lp = view.layoutParams as ViewGroup.LayoutParams
    lp.width = width
    view.layoutParams = lp
}

fun setHeight(view: View, height: Int) {
    val lp = view.layoutParams as ViewGroup.LayoutParams
    lp.height = height
    view.layoutParams = lp
}

var View.leftMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    set(leftMargin) {
        // Only MarginLayoutParams carry margins, so with other params the setter does nothing and
        // the getter reports 0.
        val lp = layoutParams as? ViewGroup.MarginLayoutParams
        lp?.leftMargin = leftMargin
        if (lp != null) layoutParams = lp
    }

var View.rightMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
    set(rightMargin) {
        val lp = layoutParams as? ViewGroup.MarginLayoutParams
        lp?.rightMargin = rightMargin
        if (lp != null) layoutParams = lp
    }

var View.topMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    set(topMargin) {
        val lp = layoutParams as? ViewGroup.MarginLayoutParams
        lp?.topMargin = topMargin
        if (lp != null) layoutParams = lp
    }

var View.bottomMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    set(bottomMargin) {
        val lp = layoutParams as? ViewGroup.MarginLayoutParams
        lp?.bottomMargin = bottomMargin
        if (lp != null) layoutParams = lp
    }

val View.leftPadding: Int get() = paddingLeft
val View.topPadding: Int get() = paddingTop
val View.rightPadding: Int get() = paddingRight
val View.bottomPadding: Int get() = paddingBottom

/**
 * This view comes first if it matches, then matching descendants in tree order. For example, a
 * FrameLayout holding one TextView, searched with View::class.java, gives the FrameLayout and then
 * the TextView.
 */
fun <V : View> View.findViews(viewClass: Class<out V>): List<V> {
    return when (this) {
        is ViewGroup -> {
            val views = mutableListOf<V>()
            if (viewClass.isInstance(this))
                views.add(viewClass.cast(this))
            this.descendants
                 .filter { child -> viewClass.isInstance(child) }
                 .forEach { child -> viewClass.cast(child)?.let { views.add(it) } }
            views
        }
        else ->
            if (viewClass.isInstance(this)) listOf(viewClass.cast(this))
            else emptyList()
    }
}
inline fun <reified V : View> View.reifiedFindViewsByClass() = findViews(V::class.java)

fun <V : View> View.findView(viewClass: Class<out V>): V? =
        when {
            viewClass.isInstance(this) -> viewClass.cast(this)
            // This view is checked before its descendants, so a matching container is returned
            // ahead of its children.
            this is ViewGroup -> descendants.firstOrNull(viewClass::isInstance)?.let(viewClass::cast)
            else -> null
        }
inline fun <reified V : View> View.reifiedFindViewByClass() = findView(V::class.java)

/**
 * The other three sides keep their current padding.
 */
fun View.setBottomPadding(value: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, value)
}
fun View.setRightPadding(value: Int) {
    setPadding(paddingLeft, paddingTop, value, paddingBottom)
}
fun View.setTopPadding(value: Int) {
    setPadding(paddingLeft, value, paddingRight, paddingBottom)
}
fun View.setLeftPadding(value: Int) {
    setPadding(value, paddingTop, paddingRight, paddingBottom)
}

fun <V : View> View.findFirstParentByClass(viewClass: Class<out V>): V? {
    // The walk starts at this view, so a matching view returns itself. It ends with null once a
    // parent is not a View, as at the top of the tree.
    var nav: View? = this
    while (nav != null) {
        if (viewClass.isInstance(nav)) return viewClass.cast(nav)
        nav = nav.parent as? View
    }
    return null
}
inline fun <reified V : View> View.reifiedFindFirstParentByClass() = findFirstParentByClass(V::class.java)

fun <P : ViewGroup.LayoutParams> View.updateLayoutParams(updater: LayoutParamsUpdater<P>) {
    // P must match the class of the view's actual params, because an unchecked cast does not fail
    // here and a mismatch shows up only where the updater uses them.
    @Suppress("UNCHECKED_CAST")
    val params = layoutParams as P
    updater.updateLayoutParams(params)
    layoutParams = params
}
