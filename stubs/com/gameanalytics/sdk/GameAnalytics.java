// Stand-in for the GameAnalytics Android SDK (com.gameanalytics.sdk.GameAnalytics), which the registry
// does not serve. It sends nothing: it writes each event it is given to the log under the tag "GameAnalytics".
package com.gameanalytics.sdk;

import android.util.Log;

public final class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    private GameAnalytics() {
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType) {
        Log.i(TAG, "business " + currency + " " + amount + " " + itemType + " " + itemId + " " + cartType);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType,
                                        String receipt, String store, String signature) {
        Log.i(TAG, "business " + currency + " " + amount + " " + itemType + " " + itemId + " " + cartType
                + " " + receipt + " " + store + " " + signature);
    }

    public static void addDesignEvent(String eventId) {
        Log.i(TAG, "design " + eventId);
    }

    public static void addDesignEvent(String eventId, double value) {
        Log.i(TAG, "design " + eventId + " " + value);
    }
}
