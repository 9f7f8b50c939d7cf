package com.gardenor.util.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.gardenor.util.R

/**
 * Helper to add full foreground support to views.
 */
object ForegroundCompat {

    @JvmOverloads
    fun init(
        v: View,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        // Without a context no attributes can be read, so the view keeps its default foreground
        // state.
        val ctx = v.context ?: return
        val a = ctx.obtainStyledAttributes(
            attrs, R.styleable.ForegroundLayout,
            defStyleAttr, defStyleRes
        )
        // The first access creates the info and stores it on the view, so later calls share this
        // state.
        val info = getForegroundInfo(v)
        // The current gravity is the fallback, so a missing attribute leaves it unchanged.
        info.gravity = a.getInt(
            R.styleable.ForegroundLayout_android_foregroundGravity,
            info.gravity
        )
        val d = a.getDrawable(R.styleable.ForegroundLayout_android_foreground)
        if (d != null) {
            setForeground(v, d)
        }
        // Defaults to true when the attribute is absent.
        info.insidePadding = a.getBoolean(R.styleable.ForegroundLayout_foregroundInsidePadding, true)
        a.recycle()
    }

    /**
     * Describes how the foreground is positioned.
     *
     * @return foreground gravity.
     * @see setForegroundGravity
     */
    fun getForegroundGravity(v: View): Int {
        return getForegroundInfo(v).gravity
    }

    /**
     * Describes how the foreground is positioned. Defaults to START and TOP.
     *
     * @param gravity See [android.view.Gravity]
     */
    fun setForegroundGravity(v: View, gravity: Int) {
        var gravity = gravity
        // Compared against the raw argument, before START or TOP is added. A vertical-only value
        // such as CENTER_VERTICAL gets START added, and a horizontal-only one gets TOP.
        if (getForegroundInfo(v).gravity != gravity) {
            if (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == 0) {
                gravity = gravity or Gravity.START
            }
            if (gravity and Gravity.VERTICAL_GRAVITY_MASK == 0) {
                gravity = gravity or Gravity.TOP
            }
            getForegroundInfo(v).gravity = gravity
            getForegroundInfo(v).boundsChanged = true
            if (getForegroundInfo(v).gravity == Gravity.FILL && getForegroundInfo(v).drawable != null) {
                val padding = Rect()
                getForegroundInfo(v).drawable?.getPadding(padding)
            }
            v.requestLayout()
        }
    }

    /**
     * Returns true if who is the foreground, as well as being the background
     * from the super implementation.
     */
    fun verifyDrawable(v: View, superResult: Boolean, who: Drawable?): Boolean {
        // Returning true for the foreground lets this view accept that drawable's invalidate and
        // schedule callbacks.
        return superResult || who == getForegroundInfo(v).drawable
    }

    fun jumpDrawablesToCurrentState(v: View) {
        getForegroundInfo(v).drawable?.jumpToCurrentState()
    }

    fun drawableStateChanged(v: View) {
        val d = getForegroundInfo(v).drawable
        if (d != null && d.isStateful) {
            // Keeps the foreground's state (pressed, focused and so on) in step with the view.
            getForegroundInfo(v).drawable?.state = v.drawableState
        }
    }

    /**
     * Supply a Drawable that is to be rendered on top of all of the child
     * views.
     *
     * @param drawable The Drawable to be drawn on top of the children.
     */
    fun setForeground(v: View, drawable: Drawable?) {
        // The old drawable's callback is cleared and its scheduled work cancelled, so it can no
        // longer redraw this view.
        if (drawable != getForegroundInfo(v).drawable) {
            val info = getForegroundInfo(v)
            if (info.drawable != null) {
                info.drawable?.callback = null
                v.unscheduleDrawable(info.drawable)
            }
            info.drawable = drawable
            info.boundsChanged = true
            if (drawable != null) {
                // View groups skip drawing by default; this turns drawing on so the foreground
                // gets drawn.
                v.setWillNotDraw(false)
                drawable.callback = v
                if (drawable.isStateful) {
                    drawable.state = v.drawableState
                }
                if (info.gravity == Gravity.FILL) {
                    val padding = Rect()
                    drawable.getPadding(padding)
                }
            } else {
                v.setWillNotDraw(true)
            }
            v.requestLayout()
            v.invalidate()
        }
    }

    /**
     * Returns the drawable used as the foreground of the view. The
     * foreground drawable, if non-null, is always drawn on top of the children.
     *
     * @return A Drawable or null if no foreground was set.
     */
    fun getForeground(v: View): Drawable? {
        return getForegroundInfo(v).drawable
    }

    /**
     * Only marks the bounds as stale; they are recomputed in draw().
     */
    fun onLayout(v: View, changed: Boolean) {
        getForegroundInfo(v).boundsChanged = (getForegroundInfo(v).boundsChanged || changed)
    }

    fun onSizeChanged(v: View) {
        getForegroundInfo(v).boundsChanged = true
    }

    fun draw(v: View, canvas: Canvas) {
        val info = getForegroundInfo(v)
        val foreground: Drawable? = info.drawable
        if (foreground != null) {
            // Bounds are recomputed only after a layout change, a resize or a new drawable or
            // gravity, not on every frame.
            if (info.boundsChanged) {
                info.boundsChanged = false
                val selfBounds = info.selfBounds
                val overlayBounds = info.overlayBounds
                val w = v.right - v.left
                val h = v.bottom - v.top
                if (info.insidePadding) {
                    selfBounds.set(0, 0, w, h)
                } else {
                    selfBounds.set(v.paddingLeft, v.paddingTop, w - v.paddingRight, h - v.paddingBottom)
                }
                // Places a box of the drawable's intrinsic size inside selfBounds. For example, a
                // 20x20 drawable centred in a 100x60 frame gets (40, 20, 60, 40).
                Gravity.apply(
                    info.gravity, foreground.intrinsicWidth,
                    foreground.intrinsicHeight, selfBounds, overlayBounds
                )
                foreground.bounds = overlayBounds
            }
            foreground.draw(canvas)
        }
    }

    fun drawableHotspotChanged(v: View, x: Float, y: Float) {
        getForegroundInfo(v).drawable?.setHotspot(x, y)
    }
}

/**
 * Foreground state is kept as a tag on the view, created on first access.
 */
internal fun getForegroundInfo(view: View): ForegroundInfo {
    // Keyed by an id, so the view's plain tag stays free for other uses.
    var info = view.getTag(R.id.foregroundInfo) as? ForegroundInfo

    if (info === null) {
        info = ForegroundInfo(view)
        view.setTag(R.id.foregroundInfo, info)
    }

    return info
}

internal class ForegroundInfo internal constructor(view: View) {
    lateinit var overlayBounds: Rect
    lateinit var selfBounds: Rect
    var boundsChanged = false
    var drawable: Drawable? = null
    var gravity = 0
    var insidePadding = false

    init {
        overlayBounds = Rect(
            view.left, view.top,
            view.right, view.bottom
        )
        selfBounds = Rect()
    }
}
