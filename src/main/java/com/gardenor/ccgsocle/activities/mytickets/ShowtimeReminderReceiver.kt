/*
 * On each broadcast, reads the order from its extra, creates the reminder channel on Android O and
 * later, and posts a notification. The notification is titled with the movie and its text gives
 * the hour and the theater. Its id and the request codes of both pending intents come from the
 * hash of the order's CCG id. So a second reminder for the same order replaces the first, and
 * getBroadcast finds the same pending intent for one order each time it is called, as when setting
 * or cancelling the alarm.
 */
package com.gardenor.ccgsocle.activities.mytickets

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.utils.PendingIntentUtil

/**
 * Posts the reminder of an order's showtime, set by the order card's checkbox; tapping it opens
 * the order's ticket stub.
 */
class ShowtimeReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The extra must hold an IOrder, as getBroadcast puts it there.
        val order = intent.getSerializableExtra(ORDER) as IOrder
        val notifications = context.getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset the user's settings for it, so
            // this can run on every broadcast.
            notifications.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.reminders),
                    NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Tapping opens the order's stub through the same intent that CurrentOrderStubActivity
        // builds.
        val open = PendingIntent.getActivity(context, order.ccgId.hashCode(),
                CurrentOrderStubActivity.getIntent(context, order), PendingIntentUtil.cancelOrImmutable())
        // The same id as the pending intent, so each order has at most one reminder shown.
        notifications.notify(order.ccgId.hashCode(), NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_bottom_bar_ticket)
                .setContentTitle(order.orderShowtime.orderMovie.title)
                .setContentText(context.getString(R.string.showtime_reminder, order.hourStr, order.orderShowtime.theater.name))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build())
    }

    companion object {
        private const val ORDER = "order_key"
        /**
         * A notification channel needs Android O or later, so the builder's channel id has no
         * effect below it.
         */
        private const val CHANNEL = "showtime_reminders"

        /**
         * The broadcast of the order's reminder, made with the flags given.
         */
        fun getBroadcast(context: Context, order: IOrder, flags: Int): PendingIntent? = PendingIntent.getBroadcast(context,
                order.ccgId.hashCode(), Intent(context, ShowtimeReminderReceiver::class.java).putExtra(ORDER, order), flags)
    }
}
