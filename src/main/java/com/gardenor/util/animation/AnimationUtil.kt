/*
 * Builds a ValueAnimator that moves a view's layout height from one pixel value to another. On
 * each frame it writes the animated Int into the view's existing LayoutParams and assigns them
 * back, which makes the view lay out again. The view must already have LayoutParams. The
 * interpolator and listener are attached only when given, and the caller starts the animator.
 */
@file:JvmName("AnimationUtil")

package com.gardenor.util.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator

@JvmOverloads
fun View.createHeightAnimator(
    fromHeight: Int,
    toHeight: Int,
    duration: Long,
    listener: Animator.AnimatorListener? = null,
    interpolator: Interpolator? = null
): ValueAnimator {
    return ValueAnimator.ofInt(fromHeight, toHeight).apply {
        setDuration(duration)
        if (interpolator != null) {
            setInterpolator(interpolator)
        }
        addUpdateListener { valueAnimator ->
            val lp = this@createHeightAnimator.layoutParams.apply {
                height = valueAnimator.animatedValue as Int
            }
            this@createHeightAnimator.layoutParams = lp
        }
        if (listener != null) {
            addListener(listener)
        }
    }
}
