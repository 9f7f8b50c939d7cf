/*
 * Holds the settings screen's state: notification-alert switches saved to UserPreferences, the
 * Batch installation ID (shown and copyable), and the app name and version text. Package info is
 * read once, when the object is built. Turning on the showtime or movie-release switch without
 * notification permission switches it back off, shows a message and saves nothing. The
 * special-events listener only warns and still saves.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import com.batch.android.Batch
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.utils.PermissionsManager

class SettingsVM(context: Context) : BaseViewModel() {
    private val packageInfo: PackageInfo
    init {
        // Read once here, so `getVersionText` does not query the package manager on each call.
        packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    }

    /**
     * Data for binding with layout
     */
    val mOnCheckChangeListenerEvent = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

        if (isChecked) {
            // Any exception from the permission check is ignored, and the preference is still
            // saved below.
            try {
                if(!PermissionsManager.isNotificationsPermissionGranted(buttonView.context)) {
                    Toast.makeText(buttonView.context, buttonView.context.getString(R.string.subscribe_to_alerts_requires_permissions), Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
            }
        }

        // Runs for both on and off, whether or not the permission is granted.
        UserPreferences.setAlertSpecialEvents(buttonView.context, isChecked)
    }

    /**
     * Getters
     */
    fun isAlertBeginningShowtimeActivated(context: Context) = UserPreferences.isAlertBeginingShowtime(context)
    fun isAlertMovieOutActivated(context: Context) = UserPreferences.isAlertMovieOut(context)
    /**
     * May be null; `technicalInformationVisibility` hides the section when it is null or empty.
     */
    fun getBatchInstallId(): String? = Batch.User.getInstallationID()

    /**
     * Methods
     */
    fun onClickBatchInstallId(view: View) {
        (view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("identifiant_notification", Batch.User.getInstallationID()))

        Toast.makeText(view.context, getString(R.string.batch_installation_id_clipboard), Toast.LENGTH_SHORT).show()
    }

    fun technicalInformationVisibility(): Int {
        return if (getBatchInstallId().isNullOrEmpty())
            View.GONE
        else
            View.VISIBLE
    }

    @SuppressLint("StringFormatInvalid")
    fun getAppNameText(context: Context): String {
        val appName = context.getString(R.string.app_name)
        return context.getString(R.string.settings_rights, appName)
    }

    fun getVersionText(context: Context): String {
        return context.getString(R.string.version, packageInfo.versionName)
    }

    /**
     * The view must be a SwitchCompat, or the cast throws ClassCastException.
     */
    private fun switchOffWithDenyMessage(view: View, @StringRes messageRes: Int) {
        Toast.makeText(
                view.context,
                view.context.getString(messageRes),
                Toast.LENGTH_LONG
        ).show()
        (view as SwitchCompat).isChecked = false
    }

    /**
     * Only turning on is checked; turning off is always saved.
     */
    fun onShowtimeCheckChange(view: View, isChecked: Boolean) {
        if(isChecked && !PermissionsManager.isNotificationsPermissionGranted(
                        view.context)) {
            switchOffWithDenyMessage(view, R.string.notification_reminder_requires_permissions)
            // Returning here skips the save, so the stored preference keeps its previous value.
            return
        }
        UserPreferences.setAlertBeginingShowtime(view.context, isChecked)
    }

    /**
     * Same rule as the showtime switch, with its own denial message.
     */
    fun onMovieReleaseCheckChange(view: View, isChecked: Boolean) {
        if(isChecked && !PermissionsManager.isNotificationsPermissionGranted(
                        view.context)) {
            switchOffWithDenyMessage(view, R.string.subscribe_to_alerts_requires_permissions)
            return
        }
        UserPreferences.setAlertMovieOut(view.context, isChecked)
    }
}
