/*
 * Turns an IOrder into the texts, colors and visibilities of a ticket card, and handles the card's
 * clicks. Synch state is read from the application's orderSynchManager on each call. The reminder
 * lives in AlarmManager as a ShowtimeReminderReceiver broadcast. Sharing and the pass screen are
 * started from the clicked view's context.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderStubActivity
import com.gardenor.ccgsocle.activities.mytickets.ShowtimeReminderReceiver
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.utils.PendingIntentUtil
import com.gardenor.ccgsocle.utils.ShareUtil
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * A card of the my-tickets tab: the order's showtime, a sticker with the days left (or
 * "cancelled"), and its buttons: synch, share, electronic pass and the reminder checkbox.
 */
class CurrentOrderVM(private val order: IOrder) : BaseViewModel() {
    private val synchManager get() = BaseMainApplication.instance.orderSynchManager

    fun getTitle(): String = order.orderShowtime.orderMovie.title
    fun getPosterUrl(): String = order.orderShowtime.orderMovie.poster.let { if (it.startsWith("//")) "http:$it" else it }
    fun getDate(): String = order.startDateStr
    fun getHour(): String = order.hourStr
    fun getTheaterName(): String = order.orderShowtime.theater.name
    fun getTheaterNameVisibility() = if (getTheaterName().isEmpty()) View.GONE else View.VISIBLE

    /**
     * The seat count picks the plural form and fills it, and the result goes in as the first
     * argument beside the showtime's version.
     */
    fun getSeatsCountAndVersion(context: Context): String = context.getString(R.string.X_version_Y,
            context.resources.getQuantityString(R.plurals.X_seats, order.seatsCount, order.seatsCount),
            order.orderShowtime.version)

    fun getStickerText(context: Context): String {
        // Adds the default time zone's offset at that instant before truncating, so the numbers
        // are local calendar days: a showtime at 00:30 tomorrow seen at 23:30 tonight is 1 day
        // away, though only an hour remains.
        val day = { time: Long -> TimeUnit.MILLISECONDS.toDays(time + TimeZone.getDefault().getOffset(time)) }
        val days = (day(order.orderShowtime.startDate) - day(System.currentTimeMillis())).toInt()
        return when {
            // Cancellation is tested first, so a cancelled order says cancelled whatever its date.
            order.isCancelled -> context.getString(R.string.cancelled)
            days == 0 -> context.getString(R.string.today)
            else -> context.resources.getQuantityString(R.plurals.in_X_days, days, days)
        }
    }

    fun getStickerColor(context: Context) =
            ContextCompat.getColor(context, if (order.isCancelled) R.color.stickerCancelled else R.color.stickerComing)

    /**
     * A cancelled order has no share or electronic pass button.
     */
    fun cancelledVisibility() = if (order.isCancelled) View.GONE else View.VISIBLE

    /**
     * Shown while the order waits in the failed synch list, under the user or the anonymous user.
     */
    fun getSynchButtonVisibility() =
            if (synchManager.synchFailedOrders.getSynchFailedOrdersForUserAndAnonymousUser(UserManager.user)
                            .any { it.ccgId == order.ccgId }) View.VISIBLE else View.GONE

    /**
     * With no signed-in user, the order is synched under the anonymous user.
     */
    fun onSynchButtonClick() = synchManager.synchOrder(order, UserManager.user ?: synchManager.anonymousUser)

    /**
     * True when getBroadcast returns a PendingIntent for this order under those flags.
     */
    fun isAlarmedAlreadySet(poster: ImageView) =
            ShowtimeReminderReceiver.getBroadcast(poster.context, order, PendingIntentUtil.noCreateOrImmutable()) != null

    /**
     * Checked, sets the showtime's reminder an hour before it starts; unchecked, cancels it.
     */
    fun onCheckboxClicked(view: View, poster: ImageView) {
        val alarms = view.context.getSystemService(AlarmManager::class.java)
        if ((view as CheckBox).isChecked) {
            // The reminder fires one hour before the start, so a 20:00 showtime rings at 19:00;
            // set, unlike setExact, lets the system defer the alarm.
            alarms.set(AlarmManager.RTC_WAKEUP, order.orderShowtime.startDate - TimeUnit.HOURS.toMillis(1),
                    ShowtimeReminderReceiver.getBroadcast(view.context, order, PendingIntentUtil.cancelOrImmutable()))
        } else {
            // Unchecking cancels both the alarm and the PendingIntent itself; the !! expects
            // getBroadcast to return one here.
            ShowtimeReminderReceiver.getBroadcast(view.context, order, PendingIntentUtil.cancelOrImmutable())!!.let {
                alarms.cancel(it)
                it.cancel()
            }
        }
    }

    fun onShareButtonClick(view: View) {
        val intent = Intent(Intent.ACTION_SEND)
        ShareUtil.updateOrderIntentForOtherApps(view.context, intent, order)
        view.context.startActivity(Intent.createChooser(intent, view.context.getString(R.string.share)))
    }

    fun onElectronicPassButtonClick(view: View) = CurrentOrderStubActivity.openMe(view.context, order, null)
}
