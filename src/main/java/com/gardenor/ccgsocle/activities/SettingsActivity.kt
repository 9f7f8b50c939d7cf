/*
 * Builds the settings screen by hand around a SettingsVM created for this activity. Each alert
 * switch starts from the stored state and sends its changes to a handler on the view model. The
 * installation id line takes its text, visibility and click handler from the view model, and the
 * app name and version texts come from it too.
 */
package com.gardenor.ccgsocle.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings.SettingsVM

/**
 * The settings: the alert switches, the installation id (copied on click), the app's name and version.
 */
class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setTitle(R.string.settings)
        val vm = SettingsVM(this)
        findViewById<SwitchCompat>(R.id.alert_showtime_switch).apply {
            isChecked = vm.isAlertBeginningShowtimeActivated(context)
            // Each change of the switch goes straight to the view model's handler.
            setOnCheckedChangeListener(vm::onShowtimeCheckChange)
        }
        findViewById<SwitchCompat>(R.id.alert_movie_out_switch).apply {
            isChecked = vm.isAlertMovieOutActivated(context)
            setOnCheckedChangeListener(vm::onMovieReleaseCheckChange)
        }
        findViewById<SwitchCompat>(R.id.alert_events_switch).apply {
            // This switch reads its state from UserPreferences directly, while its changes still
            // go to the view model's listener.
            isChecked = UserPreferences.isAlertSpecialEvents(context)
            setOnCheckedChangeListener(vm.mOnCheckChangeListenerEvent)
        }
        findViewById<TextView>(R.id.installation_id).apply {
            // The id from the view model is formatted into the installation_id string resource.
            text = getString(R.string.installation_id, vm.getBatchInstallId())
            // The view model decides whether this technical line is shown at all.
            visibility = vm.technicalInformationVisibility()
            setOnClickListener(vm::onClickBatchInstallId)
        }
        findViewById<TextView>(R.id.app_name_text).text = vm.getAppNameText(this)
        findViewById<TextView>(R.id.version_text).text = vm.getVersionText(this)
    }

    companion object {
        /**
         * Starts the screen with a plain explicit intent and no extras.
         */
        fun openMe(context: Context) = context.startActivity(Intent(context, SettingsActivity::class.java))
    }
}
