/*
 * Holds the string names sent to Firebase Analytics. AnalyticsCore puts ACTION_ values under the
 * eventAction key, passes EVENT_ values as the logged event name, and uses PARAM_ values as bundle
 * keys. UNDEFINED_USER is the user id sent when none is stored. AnalyticsCore writes several of
 * these same strings as literals rather than through the constants, so a changed value here must
 * also be changed there.
 */
package life.com.by.tvplus.Analytics;

public class AnalyticsConstants {
    /**
     * Each value, not the constant name, is the text analytics receives.
     */
    public static final String ACTION_BUY_CLICK = "buy_click";
    public static final String ACTION_DETAILS_CLICK = "details_click";
    public static final String ACTION_ENTER = "enter";
    public static final String ACTION_ITEM_CLICK = "item_click";
    /**
     * Same text as EVENT_ITEM_RATING_BEGIN, so the action and the event name cannot be told apart
     * by value.
     */
    public static final String ACTION_ITEM_RATING_BEGIN = "item_rating_begin";
    /**
     * Same text as EVENT_ITEM_RATIGN_DONE.
     */
    public static final String ACTION_ITEM_RATING_DONE = "item_rating_done";
    public static final String ACTION_MENU_CLICK = "menu_click";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_PREORDER_CLICK = "preorder_click";
    /**
     * Sent by AnalyticsCore.purchaseRentBegin.
     */
    public static final String ACTION_RENT_CKICK = "rent_click";
    public static final String ACTION_RESP_NEGATIVE = "response_negative";
    public static final String ACTION_RESP_POSITIVE = "response_positive";
    public static final String ACTION_SEARCH_CLICK = "search_click";
    public static final String ACTION_SEARCH_DONE = "search_done";
    public static final String ACTION_SHARE_CLICK = "share_click";
    /**
     * Sent by AnalyticsCore.purchaseSubscribeBegin exactly as written here.
     */
    public static final String ACTION_SUBSCRIBE_CLICK = "surscribe_click";
    /**
     * AnalyticsCore.videoProgress picks one of these five values from the progress window that the
     * value falls in.
     */
    public static final String ACTION_WATCH_100 = "watch_100";
    public static final String ACTION_WATCH_25 = "watch_25";
    public static final String ACTION_WATCH_50 = "watch_50";
    public static final String ACTION_WATCH_75 = "watch_75";
    public static final String ACTION_WATCH_90 = "watch_90";
    public static final String ACTION_WISHLIST_CLICK = "wishlist_click";
    /**
     * AnalyticsCore writes the key "eventAction" as a literal, so changing this value alone
     * changes nothing that is logged.
     */
    public static final String EVENT_ACTION = "eventAction";
    public static final String EVENT_AUTH_BEGIN = "authorization_begin";
    public static final String EVENT_CONTENT_SHARE = "content_share";
    public static final String EVENT_DETAILS_VIEW = "details_view";
    public static final String EVENT_ECOMM_DEC = "ecommerce_declined";
    public static final String EVENT_ECOMM_PUR = "ecommerce_purchase";
    public static final String EVENT_ITEM_BUY_BEGIN = "item_buy_begin";
    public static final String EVENT_ITEM_PREORDER_BEGIN = "item_preorder_begin";
    public static final String EVENT_ITEM_RATIGN_DONE = "item_rating_done";
    public static final String EVENT_ITEM_RATING_BEGIN = "item_rating_begin";
    public static final String EVENT_ITEM_RENT_BEGIN = "item_rent_begin";
    public static final String EVENT_ITEM_SUBSCRIBE_BEGIN = "item_subscribe_begin";
    public static final String EVENT_ITEM_VIEW = "item_view";
    /**
     * The event name is "screen_visit", and AnalyticsCore.setScreenView logs it under that name.
     */
    public static final String EVENT_SCREEN_VIEW = "screen_visit";
    public static final String EVENT_SEARCH_BEGIN = "search_begin";
    /**
     * Same text as ACTION_SEARCH_DONE.
     */
    public static final String EVENT_SEARCH_DONE = "search_done";
    public static final String EVENT_VIDEO_PLAY = "video_play";
    public static final String EVENT_VIDEO_WATCH = "video_watch";
    public static final String EVENT_WISHLIST_ADD = "wishlist_add";
    public static final String PARAM_CLICK_TEXT = "click_text";
    public static final String PARAM_FILTER_SETTINGS = "filter_settings";
    /**
     * AnalyticsCore stores this key as an int in most methods, but the String overload of
     * openDetails stores it as a String.
     */
    public static final String PARAM_ITEM_ID = "item_id";
    public static final String PARAM_ITEM_NAME = "item_name";
    /**
     * Stored as a float by the purchase methods.
     */
    public static final String PARAM_ITEM_VALUE = "item_value";
    public static final String PARAM_LIST = "list";
    public static final String PARAM_POSITION = "position";
    public static final String PARAM_RATING_VALUT = "rating_value";
    public static final String PARAM_RESPONSE = "response";
    public static final String PARAM_RESULTS = "results";
    /**
     * AnalyticsCore also writes "screen_name" as a literal.
     */
    public static final String PARAM_SCREEN_NAME = "screen_name";
    public static final String PARAM_SEARCH_TEXT = "search_text";
    public static final String PARAM_TRANSACTION_ID = "transaction_id";
    public static final String PARAM_USER_ID = "user_id";
    /**
     * AnalyticsCore.getUserID returns the same text as a literal when no user id is stored.
     */
    public static final String UNDEFINED_USER = "undefined_userID";
}
