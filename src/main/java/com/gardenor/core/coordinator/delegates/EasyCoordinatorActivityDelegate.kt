package com.gardenor.core.coordinator.delegates

import android.app.Activity
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The part of a coordinator screen that subclasses extend: it knows the activity and its
 * coordinator layout.
 */
open class EasyCoordinatorActivityDelegate {

    protected var mEasyToolBarActivity: Activity? = null
    protected var mEasyCoordinatorLayout: CoordinatorLayout? = null

    fun attach(activity: Activity, coordinatorLayout: CoordinatorLayout) {
        mEasyToolBarActivity = activity
        mEasyCoordinatorLayout = coordinatorLayout
    }

    open fun onCreate(savedInstanceState: Bundle?) {}
}
