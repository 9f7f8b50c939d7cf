/*
 * A LinearLayout that draws a foreground drawable over its children by sending each
 * foreground-related View hook to ForegroundCompat. ForegroundCompat keeps the drawable, gravity
 * and bounds state in a tag on this view. Layout and size changes mark the bounds stale, and draw
 * recomputes them only then. Every constructor calls init, so the foreground XML attributes are
 * read during construction.
 */
package com.gardenor.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

open class ForegroundLinearLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(attrs, defStyleAttr, defStyleRes)
    }

    protected fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        ForegroundCompat.init(this, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * No super call, so the drawable lives only in ForegroundCompat's state, not in the platform
     * foreground.
     */
    override fun setForeground(drawable: Drawable?) {
        ForegroundCompat.setForeground(this, drawable)
    }

    override fun setForegroundGravity(gravity: Int) {
        ForegroundCompat.setForegroundGravity(this, gravity)
    }

    /**
     * The result is true for the stored foreground, so that drawable is accepted as belonging to
     * this view and its invalidations redraw the layout.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return ForegroundCompat.verifyDrawable(this, super.verifyDrawable(who), who)
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        ForegroundCompat.jumpDrawablesToCurrentState(this)

    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        ForegroundCompat.drawableStateChanged(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        ForegroundCompat.onLayout(this, changed)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ForegroundCompat.onSizeChanged(this)
    }

    /**
     * super.draw paints the background and children first, so the foreground is drawn on top of
     * them.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        ForegroundCompat.draw(this, canvas)
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        ForegroundCompat.drawableHotspotChanged(this, x, y)
    }
}
