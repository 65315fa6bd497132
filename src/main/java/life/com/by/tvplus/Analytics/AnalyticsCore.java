/*
 * Logs named Firebase Analytics events from static helpers. Each helper builds a fresh Bundle with
 * an eventAction value, the current user id from getUserID, the screen name and, in most helpers,
 * item fields, then passes it to logEvent. purchaseContent maps a product type onto one of four
 * purchase-begin helpers. videoProgress turns a percentage into a watch milestone and logs only
 * inside narrow windows. No state is kept between calls.
 */
package life.com.by.tvplus.Analytics;

import app.prefs.CredentialsStore;
import app.prefs.EncryptedCredentialsStore;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import life.com.by.tvplus.App;

public class AnalyticsCore {
    /**
     * The caller supplies the eventAction value; the event name is always wishlist_add.
     */
    public static void addToFavorites(FirebaseAnalytics analytics, String event, String screenName, String itemName, int itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", event);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_WISHLIST_ADD, params);
    }

    /**
     * A null productType throws NullPointerException at the first equals call. A type matching
     * none of the six strings, such as "free", logs nothing.
     */
    public static void purchaseContent(FirebaseAnalytics analytics, String screenName, String itemName, float itemValue, int itemID, String productType) {
        // The single | evaluates both equals calls, but the result is the same as ||. For example,
        // "rent_hd" fails this test and passes the next one, which logs item_rent_begin with
        // eventAction rent_click.
        if (productType.equals("onetime_sd") | productType.equals("onetime_hd")) {
            purchaseBuyBegin(analytics, screenName, itemName, itemValue, itemID);
        }
        // These are separate ifs, not else-ifs, but the strings they test are all different, so at
        // most one helper runs.
        if (productType.equals("rent_sd") | productType.equals("rent_hd")) {
            purchaseRentBegin(analytics, screenName, itemName, itemValue, itemID);
        }
        if (productType.equals("regular")) {
            purchaseSubscribeBegin(analytics, screenName, itemName, itemValue, itemID);
        }
        if (productType.equals("preorder")) {
            purchasePreorderBegin(analytics, screenName, itemName, itemValue, itemID);
        }
    }

    public static void purchaseBuyBegin(FirebaseAnalytics analytics, String screenName, String itemName, float itemValue, int itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", AnalyticsConstants.ACTION_BUY_CLICK);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putFloat("item_value", itemValue);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_ITEM_BUY_BEGIN, params);
    }

    public static void purchaseRentBegin(FirebaseAnalytics analytics, String screenName, String itemName, float itemValue, int itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", AnalyticsConstants.ACTION_RENT_CKICK);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putFloat("item_value", itemValue);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_ITEM_RENT_BEGIN, params);
    }

    public static void purchaseSubscribeBegin(FirebaseAnalytics analytics, String screenName, String itemName, float itemValue, int itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", AnalyticsConstants.ACTION_SUBSCRIBE_CLICK);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putFloat("item_value", itemValue);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_ITEM_SUBSCRIBE_BEGIN, params);
    }

    public static void purchasePreorderBegin(FirebaseAnalytics analytics, String screenName, String itemName, float itemValue, int itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", AnalyticsConstants.ACTION_PREORDER_CLICK);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putFloat("item_value", itemValue);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_ITEM_PREORDER_BEGIN, params);
    }

    /**
     * The caller's answer goes under the response key next to the item fields.
     */
    public static void purchaseDeclined(FirebaseAnalytics analytics, String screenName, String itemName, float itemValue, String answer, int itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", AnalyticsConstants.ACTION_RESP_NEGATIVE);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putFloat("item_value", itemValue);
        params.putString("response", answer);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_ECOMM_DEC, params);
    }

    /**
     * Unlike the other helpers, this one also records the caller's transaction id.
     */
    public static void purchaseAccepted(FirebaseAnalytics analytics, String screenName, String itemName, float itemValue, String transactionID, int itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", AnalyticsConstants.ACTION_RESP_POSITIVE);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putFloat("item_value", itemValue);
        params.putString(AnalyticsConstants.PARAM_TRANSACTION_ID, transactionID);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_ECOMM_PUR, params);
    }

    /**
     * The eventAction value is item_click, while the event name is authorization_begin.
     */
    public static void authBegin(FirebaseAnalytics analytics, String screenName, String itemName, int itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", AnalyticsConstants.ACTION_ITEM_CLICK);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_AUTH_BEGIN, params);
    }

    public static void openDetails(FirebaseAnalytics analytics, String screenName, String itemName, int itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", AnalyticsConstants.ACTION_DETAILS_CLICK);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_DETAILS_VIEW, params);
    }

    /**
     * This overload differs only in storing item_id as a String; both overloads log details_view
     * with eventAction details_click.
     */
    public static void openDetails(FirebaseAnalytics analytics, String screenName, String itemName, String itemID) {
        Bundle params = new Bundle();
        params.putString("eventAction", AnalyticsConstants.ACTION_DETAILS_CLICK);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putString("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_DETAILS_VIEW, params);
    }

    /**
     * Records only the action, the user id and the screen name, with no item fields.
     */
    public static void setScreenView(FirebaseAnalytics analytics, String action, String screenName) {
        Bundle params = new Bundle();
        params.putString("eventAction", action);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        analytics.logEvent(AnalyticsConstants.EVENT_SCREEN_VIEW, params);
    }

    /**
     * Builds a new EncryptedCredentialsStore on every call and queries getUserId twice. It depends
     * on App.onCreate having set the static context; before that, App.getGlobalContext returns
     * null.
     */
    private static String getUserID() {
        CredentialsStore auth = new EncryptedCredentialsStore(App.getGlobalContext());
        return auth.getUserId() != null ? auth.getUserId() : "undefined_userID";
    }

    /**
     * The progress value is read as a percentage. Each window is open on both sides: 25.3 logs
     * watch_25, 30 logs nothing, and 99.5 logs watch_100. Nothing is remembered between calls, so
     * several calls inside one window log that milestone several times.
     */
    public static void videoProgress(FirebaseAnalytics analytics, float progress, String screenName, String itemName, int itemID) {
        // The empty start value never reaches the bundle, because the final else returns first.
        String event = "";
        if (progress > 24.0f && progress < 26.0f) {
            event = AnalyticsConstants.ACTION_WATCH_25;
        } else if (progress > 49.0f && progress < 51.0f) {
            event = AnalyticsConstants.ACTION_WATCH_50;
        } else if (progress > 74.0f && progress < 76.0f) {
            event = AnalyticsConstants.ACTION_WATCH_75;
        } else if (progress > 89.0f && progress < 91.0f) {
            event = AnalyticsConstants.ACTION_WATCH_90;
        } else if (progress > 99.0f) {
            event = AnalyticsConstants.ACTION_WATCH_100;
        } else {
            return;
        }
        Bundle params = new Bundle();
        params.putString("eventAction", event);
        params.putString(AnalyticsConstants.PARAM_USER_ID, getUserID());
        params.putString("screen_name", screenName);
        params.putString(AnalyticsConstants.PARAM_ITEM_NAME, itemName);
        params.putInt("item_id", itemID);
        analytics.logEvent(AnalyticsConstants.EVENT_VIDEO_WATCH, params);
    }
}
