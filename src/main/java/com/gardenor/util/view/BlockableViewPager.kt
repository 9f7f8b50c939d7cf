/*
 * Lets a ViewPager ignore swipes: while pagingBlocked is true, both touch handlers return false
 * without calling the ViewPager code, so no paging happens. The flag starts from the blocked XML
 * attribute, default false, and can be changed at any time.
 */
package com.gardenor.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.gardenor.util.R

class BlockableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    var pagingBlocked = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.BlockableViewPager, 0, 0)
        pagingBlocked = array.getBoolean(R.styleable.BlockableViewPager_blocked, false)
        array.recycle()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (!pagingBlocked) {
            super.onTouchEvent(event)
        } else false
    }

    /**
     * Returning false while blocked also means the pager never takes a drag away from its
     * children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (!pagingBlocked) {
            super.onInterceptTouchEvent(event)
        } else false
    }
}
