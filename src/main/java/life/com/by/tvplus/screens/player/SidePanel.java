package life.com.by.tvplus.screens.player;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewGroupKt;

import app.media.MediaObject;

import com.google.android.material.navigation.NavigationView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import life.com.by.tvplus.R;

/**
 * Keeps episode rows and preference rows and shows one set at a time in the options container,
 * according to the mode.
 */
public final class SidePanel {
    public static final Companion companion = new Companion(null);
    private final Activity activity;
    private final Function1 episodeCallback;
    private final LinearLayoutCompat optionsContainer;
    private final Function1 preferenceCallback;
    private final ScrollView scrollView;
    private final TextView titleView;
    private final View.OnClickListener episodeClickListener;

    private List episodeViews;
    private String title;
    private String selectedEpisodeId;
    private List preferenceViews;
    private Companion.SidePanelMode mode;

    private static final void dispatchEpisodeClick(SidePanel sidePanel, View view) {
        Intrinsics.checkNotNullParameter(sidePanel, "this$0");
        // The tag is the episode id string set in setEpisodes.
        sidePanel.episodeCallback.invoke(view.getTag().toString());
    }

    private static final void scrollToView(SidePanel sidePanel, View view) {
        Intrinsics.checkNotNullParameter(sidePanel, "this$0");
        Intrinsics.checkNotNullParameter(view, "$it");
        sidePanel.scrollView.scrollTo(0, view.getTop());
    }

    private static final void dispatchVideoOption(SidePanel sidePanel, View view) {
        Intrinsics.checkNotNullParameter(sidePanel, "this$0");
        sidePanel.preferenceCallback.invoke("video");
    }

    private static final void dispatchAudioOption(SidePanel sidePanel, View view) {
        Intrinsics.checkNotNullParameter(sidePanel, "this$0");
        sidePanel.preferenceCallback.invoke("audio");
    }

    private static final void dispatchSubtitleOption(SidePanel sidePanel, View view) {
        Intrinsics.checkNotNullParameter(sidePanel, "this$0");
        sidePanel.preferenceCallback.invoke("text");
    }

    /**
     * Searches the container's current children, so nothing is found unless the episode rows are
     * shown.
     */
    public final void scrollToSelected() {
        Iterator iterator = ViewGroupKt.getChildren(optionsContainer).iterator();
        View view = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            if (Intrinsics.areEqual(((View) next).getTag(), selectedEpisodeId)) {
                view = (View) next;
                break;
            }
        }

        View view2 = view;
        if (view2 != null) {
            // Posted so the scroll runs later on the UI thread, once pending layout has given the
            // row its top position.
            scrollView.post(() -> scrollToView(this, view2));
        }
    }

    /**
     * Shows the marker on every row whose tag equals the id and hides it on all others. The id is
     * also stored for later mode switches.
     */
    public final void highlightEpisode(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        selectedEpisodeId = str;
        Iterator iterator = episodeViews.iterator();
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            View findViewById = view.findViewById(R.id.episode_selected);
            if (Intrinsics.areEqual(view.getTag(), str)) {
                findViewById.setVisibility(View.VISIBLE);
            } else {
                findViewById.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the id without touching the rows; it is applied on the next switch to EPISODES_MODE.
     */
    public final void setSelectedIdSilently(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        selectedEpisodeId = str;
    }

    /**
     * Replaces the row list without touching the container. New rows appear only on a switch into
     * EPISODES_MODE, because setMode ignores the mode already set.
     */
    public final void setEpisodes(List list, String str) {
        Intrinsics.checkNotNullParameter(list, "episodes");
        Intrinsics.checkNotNullParameter(str, "title");
        title = str;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object t : list) {
            MediaObject mediaObject = (MediaObject) t;
            // Inflated without a parent because the row is added to the container later, in
            // setMode.
            View inflate = activity.getLayoutInflater().inflate(R.layout.side_panel_episode, null);
            // This id string tag links the row to the selection and to the click callback.
            inflate.setTag(mediaObject.getId().toString());
            TextView textView = inflate.findViewById(R.id.episode_title);
            TextView textView2 = inflate.findViewById(R.id.episode_number);
            textView2.setText(String.valueOf(mediaObject.getEpisodeNumber()));
            textView.setText(mediaObject.getEpisodeTitle());
            ImageView imageView = inflate.findViewById(R.id.episode_icon);
            if (mediaObject.getContentAvailable()) {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_episode_available));
                textView2.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
                inflate.setClickable(true);
                inflate.setOnClickListener(episodeClickListener);
            } else {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_episode_unavailable));
                textView2.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white_30_transp));
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white_30_transp));
                // Unavailable episodes get no click listener, so they never reach the episode
                // callback.
                inflate.setClickable(false);
            }
            arrayList.add(inflate);
        }
        episodeViews = CollectionsKt.toMutableList(arrayList);
    }

    public final void setMode(Companion.SidePanelMode sidePanelMode) {
        Intrinsics.checkNotNullParameter(sidePanelMode, "mode");
        // Setting the same mode returns early, so rows rebuilt since the last switch are not shown
        // until the mode changes.
        if (sidePanelMode == mode) return;
        mode = sidePanelMode;

        switch (sidePanelMode) {
            // Clears only the title; the container keeps whatever rows it held.
            case UNSPECIFIED:
                titleView.setText("");
                break;
            case EPISODES_MODE:
                titleView.setText(title);
                // Removing all views first detaches the cached rows, so the same instances can be
                // added again.
                optionsContainer.removeAllViews();
                Iterator iterator = episodeViews.iterator();
                while (iterator.hasNext()) {
                    View view = (View) iterator.next();
                    optionsContainer.addView(view);
                }
                // Reapplies the stored selection, including one set silently.
                highlightEpisode(selectedEpisodeId);
                break;
            case PREF_MODE:
                titleView.setText(activity.getString(R.string.player_pref_title));
                optionsContainer.removeAllViews();
                Iterator iterator2 = preferenceViews.iterator();
                while (iterator2.hasNext()) {
                    View view2 = (View) iterator2.next();
                    optionsContainer.addView(view2);
                }
                break;
        }
    }

    /**
     * Appends video, audio and subtitle rows. Their tags match the keys sent to the preference
     * callback, and they appear on the next switch to PREF_MODE.
     */
    public final void addQualityOptions() {
        View inflate = activity.getLayoutInflater().inflate(R.layout.side_panel_pref, null);
        ((TextView) inflate.findViewById(R.id.pref_title)).setText(activity.getString(R.string.player_pref_video_track));
        ((ImageView) inflate.findViewById(R.id.pref_icon)).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_video_track));
        inflate.setTag("video");
        inflate.setOnClickListener(view -> dispatchVideoOption(this, view));
        Intrinsics.checkNotNullExpressionValue(inflate, "videoQualityOption");
        preferenceViews.add(inflate);

        View inflate2 = activity.getLayoutInflater().inflate(R.layout.side_panel_pref, null);
        ((TextView) inflate2.findViewById(R.id.pref_title)).setText(activity.getString(R.string.player_pref_audio_track));
        ((ImageView) inflate2.findViewById(R.id.pref_icon)).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_audio_track));
        inflate2.setTag("audio");
        inflate2.setOnClickListener(view2 -> dispatchAudioOption(this, view2));
        Intrinsics.checkNotNullExpressionValue(inflate2, "audioQualityOption");
        preferenceViews.add(inflate2);

        View inflate3 = activity.getLayoutInflater().inflate(R.layout.side_panel_pref, null);
        ((TextView) inflate3.findViewById(R.id.pref_title)).setText(activity.getString(R.string.player_pref_subtitles));
        ((ImageView) inflate3.findViewById(R.id.pref_icon)).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_subtitles));
        inflate3.setTag("text");
        inflate3.setOnClickListener(view3 -> dispatchSubtitleOption(this, view3));
        Intrinsics.checkNotNullExpressionValue(inflate3, "subtitlesTrack");
        preferenceViews.add(inflate3);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public enum SidePanelMode {
            UNSPECIFIED,
            EPISODES_MODE,
            PREF_MODE
        }
    }

    public SidePanel(NavigationView navigationView, Activity activity, Function1 function1, Function1 function12) {
        Intrinsics.checkNotNullParameter(navigationView, "sideMenu");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(function1, "selectEpisodeCallback");
        Intrinsics.checkNotNullParameter(function12, "preferenceCallback");
        this.activity = activity;
        this.episodeCallback = function1;
        this.preferenceCallback = function12;
        View findViewById = navigationView.findViewById(R.id.sideMenuTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "sideMenu.findViewById(R.id.sideMenuTitle)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = navigationView.findViewById(R.id.sideMenuListContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "sideMenu.findViewById(R.id.sideMenuListContainer)");
        this.optionsContainer = (LinearLayoutCompat) findViewById2;
        View findViewById3 = navigationView.findViewById(R.id.scroller);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "sideMenu.findViewById(R.id.scroller)");
        this.scrollView = (ScrollView) findViewById3;
        // Starts empty in UNSPECIFIED mode, so the first setMode to either real mode always runs.
        this.episodeViews = new ArrayList();
        this.title = "";
        this.selectedEpisodeId = "";
        this.preferenceViews = new ArrayList();
        this.mode = Companion.SidePanelMode.UNSPECIFIED;
        // One listener is shared by all available episode rows.
        this.episodeClickListener = view -> dispatchEpisodeClick(this, view);
    }

}
