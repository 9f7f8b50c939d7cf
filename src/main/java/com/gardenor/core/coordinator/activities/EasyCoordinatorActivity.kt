/*
 * Sets a new coordinator layout as the content view, then attaches the delegate to the activity
 * and the layout before running its onCreate.
 */
package com.gardenor.core.coordinator.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.gardenor.core.coordinator.delegates.EasyCoordinatorActivityDelegate

/**
 * A screen whose content is a coordinator layout, with a delegate created on first use.
 */
abstract class EasyCoordinatorActivity : AppCompatActivity() {

    protected var mDelegate: EasyCoordinatorActivityDelegate? = null

    /**
     * Created on the first call and kept; subclasses can override this to supply a delegate
     * subclass.
     */
    open fun getEasyCoordinatorDelegate(): EasyCoordinatorActivityDelegate =
        mDelegate ?: EasyCoordinatorActivityDelegate().also { mDelegate = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coordinatorLayout = CoordinatorLayout(this)
        setContentView(coordinatorLayout)
        getEasyCoordinatorDelegate().apply {
            // Attach must come first so that the delegate's onCreate sees the activity and the
            // layout.
            attach(this@EasyCoordinatorActivity, coordinatorLayout)
            onCreate(savedInstanceState)
        }
    }
}
