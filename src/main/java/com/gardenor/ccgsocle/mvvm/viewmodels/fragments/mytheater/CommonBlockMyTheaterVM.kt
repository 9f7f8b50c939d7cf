package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.basesdk.model.interfaces.ITheater
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.utils.ShareUtil
import com.gardenor.ccgsocle.views.base.AlertButton

/**
 * A theater's block in the my-cinema tab: its address with the route to it, its phone to dial, the
 * mail to write to it, its technical details and the switch of its alerts. Each part without data
 * is hidden.
 */
class CommonBlockMyTheaterVM(private val theater: ITheater) : BaseMyTheaterVM() {
    fun getAddressText(context: Context): String? = theater.address

    fun getAddressVisibility() = visibility(theater.address)

    fun getContentDescription(context: Context) = context.getString(R.string.address_of_X_colon_Y, theater.name, theater.address)

    fun getPhoneContact(): String? = theater.phone

    fun getPhoneVisibility() = visibility(theater.phone)

    fun dialPhoneNumber(context: Context) = context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + theater.phone)))

    fun getRouteButtonVisibility() = getAddressVisibility()

    fun onRouteClick(v: View) = v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(theater.address))))

    /**
     * Shown for every theater: without its own e-mail, the mail goes to the chain's contact.
     */
    fun getContactButtonVisibility() = View.VISIBLE

    fun onContactClick(v: View) = v.context.startActivity(ShareUtil.buildContactUsTheater(v.context, theater))

    fun getSpaceBetweenLocationAndContactButtonsVisibility() = getRouteButtonVisibility()

    fun getTechnicDetailsText(context: Context) = context.getString(R.string.technic_details_X, theater.technicalDetails)

    fun getTechnicDetailsVisibility() = visibility(theater.technicalDetails)

    fun getAlertInitialStatus(context: Context) = UserPreferences.isAlertTheater(context, theater.code)

    fun getAlertClickListener(context: Context) =
        AlertButton.OnClickListener { _, activated -> UserPreferences.setAlertTheater(context, theater.code, activated) }

    private fun visibility(text: String?) = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
