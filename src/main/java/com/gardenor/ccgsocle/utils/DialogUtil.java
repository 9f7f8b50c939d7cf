/*
 * Shows a login prompt before opening the reservation web view for a showtime when the user is
 * signed out and still wants that warning, and otherwise opens the reservation directly. Each of
 * the dialog's three buttons leads on. One opens the reservation, one opens the login screen, and
 * one turns the warning off in UserPreferences and then opens the reservation.
 */
package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.basesdk.model.interfaces.IMovie;
import com.basesdk.model.interfaces.ISchedule;
import com.basesdk.model.interfaces.IShowtime;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.authentication.LoginActivity;
import com.gardenor.ccgsocle.activities.webview.ReservationWebViewActivity;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.data.UserPreferences;

public class DialogUtil {

    public static void openShowtimeDialog(Context context, IShowtime showtime, ISchedule schedule, IMovie movie) {
        // The dialog appears only when both conditions hold: no user is logged in, and the stored
        // preference still asks for the warning. If either fails, control goes to the else branch.
        if (!UserManager.INSTANCE.isLoggedIn() && UserPreferences.INSTANCE.shouldShowLogoutWarningBeforeReservation(context)) {

            String theaterName = TextUtils.isEmpty("cinema-site.example") ? "" : "cinema-site.example";

            // Wrapping the context applies R.style.DialogStyle to this dialog.
            new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogStyle))
                    .setTitle(R.string.log_in)
                    .setMessage(context.getResources().getString(R.string.online_sell_not_log_in_message, theaterName))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ReservationWebViewActivity.openMe(context, context.getResources().getString(R.string.reservation), showtime, schedule, movie);
                        }
                    })
                    .setNeutralButton(R.string.connect_or_register, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity.openMe(context);
                        }
                    })
                    .setNegativeButton(R.string.ok_dont_ask_anymore, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the preference first makes later calls skip the dialog
                            // branch; after that the reservation opens just as it does with OK.
                            UserPreferences.INSTANCE.showLogoutWarningBeforeReservation(context, false);
                            ReservationWebViewActivity.openMe(context, context.getResources().getString(R.string.reservation), showtime, schedule, movie);
                        }
                    }).show();
            // The analytics event is sent when the dialog is shown, not when a button is pressed.
            AdjustUtil.Companion.trackAdjustEvent("rkbqd7");
        } else {
            // Without a reservation URL nothing happens here, while the dialog's buttons open the
            // reservation web view without this check.
            if (!TextUtils.isEmpty(showtime.getReservationUrl()))
                ReservationWebViewActivity.openMe(context, context.getResources().getString(R.string.reservation), showtime, schedule, movie);
        }
    }
}
