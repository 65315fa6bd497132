/*
 * Starts the app's screens in one of two ways: some methods launch activities with intents that
 * carry string-keyed extras, and others swap a fragment into a caller-supplied container of an
 * AppCompatActivity. All methods are static; the two $default bridges take a Navigator receiver
 * and call through it after nulling the optional arguments that a bit mask selects. restartApp
 * differs from the rest: it clears the stored credentials, relaunches the app's entry activity and
 * then ends the process.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.CredentialsStore;

import app.settings.parentalcontrol.ParentalControlFragment;
import app.settings.parentalcontrol.SettingsFragment;

import app.subscriptions.SubscriptionDetailsFragment;

import app.purchase.ProfileTabsFragment;

import kotlin.jvm.internal.Intrinsics;

import life.com.by.tvplus.FilmDetailActivity;
import life.com.by.tvplus.Search.Mobile.SearchActivity;
import life.com.by.tvplus.Support.SupportActivity;
import life.com.by.tvplus.screens.player.VodPlayer;
import life.com.by.tvplus.screens.profile.UserProfileFragment;
import life.com.by.tvplus.screens.profile.UserProfileScreen;
import life.com.by.tvplus.screens.vod.grid.GridScreen;

import ui.sidemenu.SideMenuCategory;

public final class Navigator {

    public static final Navigator INSTANCE = new Navigator();

    private Navigator() {}

    /**
     * The order matters. Credentials are cleared and the relaunch intent is started before
     * Runtime.exit(0) ends the process, because nothing after exit runs. When the context is an
     * Activity, it is finished first. The intent comes from the package manager for this app's own
     * package, and the extra flags are added only when such an intent was found.
     */
    public static void restartApp(Context context, CredentialsStore authManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        authManager.clearCredentials();
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(335544320);
        }
        context.startActivity(launchIntent);
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            activity.finish();
        }
        Runtime.getRuntime().exit(0);
    }

    /**
     * The content id is always sent. The numeric content type is added only when parseContentType
     * recognises the string: for example, "serial" adds 2, while "episode" leaves the extra out,
     * so the extra may be absent.
     */
    public static void openFilmDetail(final Activity activity, final String contentType, final String contentId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        Intent intent = new Intent(activity, FilmDetailActivity.class);
        intent.putExtra(FilmDetailActivity.argContentId, contentId);
        Integer type = parseContentType(contentType);
        if (type != null) {
            intent.putExtra(FilmDetailActivity.argContentType, type.intValue());
        }
        activity.startActivity(intent);
    }

    /**
     * The cast throws ClassCastException unless activity is an AppCompatActivity; replace removes
     * whatever fragment currently sits in containerId.
     */
    public static void openProfile(final Activity activity, final int containerId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
        // Unlike the other fragment screens, this one is not added to the back stack.
        appCompatActivity.getSupportFragmentManager().beginTransaction().replace(containerId, new UserProfileFragment()).commit();
    }

    /**
     * Opens this app's store listing through a market: URI. There is no handler check, so
     * startActivity throws ActivityNotFoundException when nothing can handle the URI.
     */
    public static void openStore(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=life.com.by.tvplus"));
        activity.startActivity(intent);
    }

    /**
     * Default-argument bridge: bit 2 of mask clears containerName, bit 4 packageId, bit 8 categoryId. For
     * example, mask = 6 nulls containerName and packageId. activity and title are never defaulted,
     * and the trailing marker is ignored.
     */
    public static void openGrid$default(Navigator navigator, Activity activity, String containerName, Integer packageId, SideMenuCategory categoryId, String title, int mask, Object marker) {
        if ((mask & 2) != 0) {
            containerName = null;
        }
        if ((mask & 4) != 0) {
            packageId = null;
        }
        if ((mask & 8) != 0) {
            categoryId = null;
        }
        navigator.openGrid(activity, containerName, packageId, categoryId, title);
    }

    /**
     * The optional values are stored as nullable extras. The category is sent as its enum ordinal,
     * so reordering the SideMenuCategory constants changes the number a reader of
     * "content_category" receives. Only title is checked for null.
     */
    public static void openGrid(final Activity activity, final String containerName, final Integer packageId, final SideMenuCategory categoryId, final String title) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intent intent = new Intent(activity, GridScreen.class);
        intent.putExtra("screen_title", title);
        intent.putExtra("container_name", containerName);
        intent.putExtra("package_id", packageId);
        intent.putExtra("content_category", categoryId != null ? Integer.valueOf(categoryId.ordinal()) : null);
        activity.startActivity(intent);
    }

    public static void openSupport(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, SupportActivity.class));
    }

    /**
     * Because the transaction is added to the back stack, Back undoes the replace and restores the
     * previous fragment in containerId; the same AppCompatActivity cast rule applies here and in
     * the other fragment methods.
     */
    public static void openParentalControl(final Activity activity, final int containerId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
        appCompatActivity.getSupportFragmentManager().beginTransaction().replace(containerId, new ParentalControlFragment()).addToBackStack("ParentalControl").commit();
    }

    public static void openPreferences(final Activity activity, final int containerId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
        appCompatActivity.getSupportFragmentManager().beginTransaction().replace(containerId, new SettingsFragment()).addToBackStack("Preference").commit();
    }

    public static void openSearch(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * Builds a fresh fragment on each call through the companion factory, which is how the
     * subscription id reaches the fragment.
     */
    public static void openSubscriptionDetails(final Activity activity, final int containerId, final int subscriptionId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
        appCompatActivity.getSupportFragmentManager().beginTransaction().replace(containerId, SubscriptionDetailsFragment.Companion.newInstance(subscriptionId)).addToBackStack("SubscriptionDetails").commit();
    }

    public static void openSubscriptions(final Activity activity, final int containerId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
        appCompatActivity.getSupportFragmentManager().beginTransaction().replace(containerId, new ProfileTabsFragment()).addToBackStack("Subscriptions").commit();
    }

    /**
     * Targets the messaging app's package so the link opens there. If that app is absent,
     * startActivity throws, and the second catch prints the stack trace and returns normally,
     * leaving the user on the current screen.
     */
    public static void openTelegram(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent tgIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/example_channel"));
        try {
            // never taken; keeps the checked catch below legal
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            tgIntent.setPackage("org.telegram.messenger");
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.d("Menu", "TG not installed");
        }
        try {
            activity.startActivity(tgIntent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUserProfile(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, UserProfileScreen.class));
    }

    /**
     * Default-argument bridge: bit 16 of mask clears episodeId and bit 32 clears movieTitle, so
     * mask 48 nulls both. activity, contentType, contentId and seasonNumber are always passed
     * through, and marker is ignored.
     */
    public static void openVodPlayer$default(Navigator navigator, Activity activity, String contentType, String contentId, Integer seasonNumber, String episodeId, String movieTitle, int mask, Object marker) {
        if ((mask & 16) != 0) {
            episodeId = null;
        }
        if ((mask & 32) != 0) {
            movieTitle = null;
        }
        navigator.openVodPlayer(activity, contentType, contentId, seasonNumber, episodeId, movieTitle);
    }

    /**
     * Unlike openFilmDetail, this sends contentType as the raw string under "argContentType"
     * instead of converting it to a number; seasonNumber, episodeId and movieTitle may go in as
     * null extras.
     */
    public static void openVodPlayer(final Activity activity, final String contentType, final String contentId, final Integer seasonNumber, final String episodeId, final String movieTitle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        Intent intent = new Intent(activity, VodPlayer.class);
        intent.putExtra("argContentType", contentType);
        intent.putExtra("argContentId", contentId);
        intent.putExtra("argSelectedSeasonNumber", seasonNumber);
        intent.putExtra("argSelectedEpisodeId", episodeId);
        intent.putExtra("argMovieTitle", movieTitle);
        activity.startActivity(intent);
    }

    /**
     * Maps exactly "film" to 1 and "serial" to 2; any other string, including a different letter
     * case, gives null. Intrinsics.areEqual compares with null-safe equals.
     */
    private static Integer parseContentType(final String contentType) {
        return Intrinsics.areEqual(contentType, "film") ? Integer.valueOf(1) : (Intrinsics.areEqual(contentType, "serial") ? Integer.valueOf(2) : null);
    }
}
