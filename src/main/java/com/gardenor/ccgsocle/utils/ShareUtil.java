/*
 * Builds and fills Android intents for emailing the cinema and for sharing an order or text with
 * other apps. The contact builders go through getMailToIntent. The order updaters write a subject,
 * body text and image into an intent the caller supplies. The image goes through
 * ShareImageHelper's cache, and the MIME type is whatever the last helper to run has set.
 */
package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;

import com.basesdk.model.interfaces.IOrder;
import com.basesdk.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.local_sdk.utils.ModelDateUtil;

public class ShareUtil {

    public static Intent buildContactUsDrawer(Context context, String mail) {
        return getMailToIntent(mail, context.getString(R.string.theater_contact_fid_subject));
    }

    /**
     * When the theater has no email, a fixed contact address is used so the intent always has a
     * recipient.
     */
    public static Intent buildContactUsTheater(Context context, ITheater theater) {
        String mail = theater.getEmail();
        if (TextUtils.isEmpty(mail)) {
            mail = "contact@cinema-mail.example";
        }

        return getMailToIntent(mail, context.getString(R.string.theater_contact_subject, theater.getName()));
    }

    /**
     * ACTION_SENDTO with an empty mailto: URI limits the chooser to email apps; the recipient and
     * subject travel as extras rather than in the URI.
     */
    private static Intent getMailToIntent(String mail, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        return intent;
    }

    public static void updateOrderIntentForMail(Context context, Intent intent, IOrder order, Bitmap image) {
        addImageToIntent(context, intent, order, image);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_order_mail_object,
                order.getOrderShowtime().getOrderMovie().getTitle(),
                order.getOrderShowtime().getTheater().getName()));

        // An order with a seat count of 0 falls back to its ticket line count, so 0 seats and 3
        // ticket lines gives 3.
        int ticketsCount = order.getSeatsCount() != 0 ? order.getSeatsCount() : order.getTicketLines().size();
        intent.putExtra(Intent.EXTRA_TEXT,
                ResourceUtil.getSpannedFromHtml(context.getString(
                        R.string.share_mail_body,
                        order.getOrderShowtime().getOrderMovie().getTitle(),
                        order.getStartDateStr(),
                        ticketsCount,
                        order.getHourStr())
                ));
    }

    public static void updateOrderIntentForMessageApp(Context context, Intent intent, IOrder order, Bitmap image) {
        intent.putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.share_order_default_message,
                        order.getOrderShowtime().getOrderMovie().getTitle(),
                        ModelDateUtil.INSTANCE.getFormatForOrderShare().format(order.getOrderShowtime().getStartDate())));
        addImageToIntent(context, intent, order, image);
    }

    public static void updateOrderIntentForOtherApps(Context context, Intent intent, IOrder order) {
        intent.putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.share_order_default_message,
                        order.getOrderShowtime().getOrderMovie().getTitle(),
                        ModelDateUtil.INSTANCE.getFormatForOrderShare().format(order.getOrderShowtime().getStartDate())));
        // Text-only sharing, so no image is attached and the type is plain text.
        intent.setType("text/plain");
    }

    private static void addImageToIntent(Context context, Intent intent, IOrder order, Bitmap image) {
        addImageToIntent(context, intent, order.getCCGId(), image);
    }

    /**
     * The bitmap is handed to ShareImageHelper with the order's id, and its result becomes the
     * stream extra; the same intent is returned for chaining.
     */
    public static Intent addImageToIntent(Context context, Intent intent, String ccgId, Bitmap image) {
        intent.putExtra(Intent.EXTRA_STREAM, ShareImageHelper.putImageInCache(context, image, ccgId));
        intent.setType("image/*");

        return intent;
    }

    /**
     * Both HTML variants use ACTION_SEND with text/html; this one also sets a subject and passes
     * the text as a Spanned.
     */
    public static Intent getShareHtmlIntent(String subject, Spanned text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/html");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        return shareIntent;
    }

    public static Intent getShareHtmlIntent(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/html");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        return shareIntent;
    }

    public static Intent getTextShareIntent(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        return shareIntent;
    }

    public static void updateIntentWithSubject(Intent intent, String subject){
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    }
}
