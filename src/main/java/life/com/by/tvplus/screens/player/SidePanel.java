/*
 * Drives a side menu inside a NavigationView that shows either a series' episode list or a set of
 * player preference rows in one shared container. The constructor finds the title, container and
 * scroller views. setEpisodes and addQualityOptions inflate rows into lists held in memory without
 * attaching them, and setMode swaps the chosen list into the container. Episode clicks pass the
 * row tag, which is the episode id, to one callback; preference clicks pass "video", "audio" or
 * "text" to another. highlightEpisode, setMode and scrollToSelected share the selected episode id,
 * so rows must be built before the mode that shows them is entered.
 */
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

public final class SidePanel {
    /**
     * Singleton holder used only for the SidePanelMode enum.
     */
    public static final Companion companion = new Companion(null);
    private final Activity activity;
    /**
     * Receives the tapped episode's id string, taken from the row tag.
     */
    private final Function1 episodeCallback;
    private final LinearLayoutCompat optionsContainer;
    /**
     * Receives "video", "audio" or "text" from the preference rows.
     */
    private final Function1 preferenceCallback;
    private final ScrollView scrollView;
    private final TextView titleView;
    /**
     * One listener shared by every clickable episode row, created in the constructor.
     */
    private final View.OnClickListener episodeClickListener;

    /**
     * Rows built by the latest setEpisodes call; each call replaces the list rather than adding to
     * it.
     */
    private List episodeViews;
    private String title;
    /**
     * Starts as "" and is compared with row tags, so no row matches until an id is set.
     */
    private String selectedEpisodeId;
    /**
     * Each addQualityOptions call appends three more rows to this list.
     */
    private List preferenceViews;
    /**
     * Starts as UNSPECIFIED; setMode compares against it to skip rebuilding when the mode has not
     * changed.
     */
    private Companion.SidePanelMode mode;

    private static final void dispatchEpisodeClick(SidePanel sidePanel, View view) {
        Intrinsics.checkNotNullParameter(sidePanel, "this$0");
        // The tag is the id string set in setEpisodes.
        sidePanel.episodeCallback.invoke(view.getTag().toString());
    }

    private static final void scrollToView(SidePanel sidePanel, View view) {
        Intrinsics.checkNotNullParameter(sidePanel, "this$0");
        Intrinsics.checkNotNullParameter(view, "$it");
        // getTop is the row's offset within its parent, the options container, and the scroller is
        // moved to that offset.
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

    public final void scrollToSelected() {
        // Searches the rows currently attached to the container, not episodeViews, for the first
        // whose tag equals the selected id. If none matches, nothing scrolls.
        Iterator iterator = ViewGroupKt.getChildren(optionsContainer).iterator();
        View selected = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            if (Intrinsics.areEqual(((View) next).getTag(), selectedEpisodeId)) {
                selected = (View) next;
                break;
            }
        }

        View target = selected;
        if (target != null) {
            // Posted rather than run directly, so getTop is read later on the UI thread, after
            // rows just added by setMode can be laid out.
            scrollView.post(() -> scrollToView(this, target));
        }
    }

    public final void highlightEpisode(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        selectedEpisodeId = id;
        // Updates every built row, attached or not, so rows shown later already carry the right
        // marker. Each row layout must contain episode_selected.
        Iterator iterator = episodeViews.iterator();
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            View marker = view.findViewById(R.id.episode_selected);
            if (Intrinsics.areEqual(view.getTag(), id)) {
                marker.setVisibility(View.VISIBLE);
            } else {
                marker.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the id without touching any marker. It becomes visible when setMode next enters
     * EPISODES_MODE or when highlightEpisode runs.
     */
    public final void setSelectedIdSilently(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        selectedEpisodeId = id;
    }

    /**
     * Only builds rows; they reach the screen when setMode switches into EPISODES_MODE. If that
     * mode is already active, setMode returns early, so the panel keeps the old rows until the
     * mode changes and comes back.
     */
    public final void setEpisodes(List episodes, String episodesTitle) {
        Intrinsics.checkNotNullParameter(episodes, "episodes");
        Intrinsics.checkNotNullParameter(episodesTitle, "title");
        title = episodesTitle;
        // Preallocates one slot per episode; collectionSizeOrDefault uses the size for collections
        // and 10 otherwise.
        Collection rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodes, 10));
        for (Object t : episodes) {
            MediaObject mediaObject = (MediaObject) t;
            // Inflated without a parent so the row can be kept in the list and added to, removed
            // from and re-added to the container.
            View row = activity.getLayoutInflater().inflate(R.layout.side_panel_episode, null);
            row.setTag(mediaObject.getId().toString());
            TextView titleText = row.findViewById(R.id.episode_title);
            TextView numberText = row.findViewById(R.id.episode_number);
            numberText.setText(String.valueOf(mediaObject.getEpisodeNumber()));
            titleText.setText(mediaObject.getEpisodeTitle());
            ImageView icon = row.findViewById(R.id.episode_icon);
            // Unavailable episodes are drawn with white_30_transp, made non-clickable and given no
            // listener, so they never reach episodeCallback.
            if (mediaObject.getContentAvailable()) {
                icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_episode_available));
                numberText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
                titleText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
                row.setClickable(true);
                row.setOnClickListener(episodeClickListener);
            } else {
                icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_episode_unavailable));
                numberText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white_30_transp));
                titleText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white_30_transp));
                row.setClickable(false);
            }
            rows.add(row);
        }
        episodeViews = CollectionsKt.toMutableList(rows);
    }

    public final void setMode(Companion.SidePanelMode sidePanelMode) {
        Intrinsics.checkNotNullParameter(sidePanelMode, "mode");
        // Choosing the current mode again does nothing, so no rows are rebuilt or re-highlighted.
        if (sidePanelMode == mode) return;
        mode = sidePanelMode;

        switch (sidePanelMode) {
            case UNSPECIFIED:
                // Clears only the title; rows already in the container stay.
                titleView.setText("");
                break;
            case EPISODES_MODE:
                titleView.setText(title);
                // The container must be emptied first. A view that still has a parent cannot be
                // added again, and the two row lists would otherwise mix.
                optionsContainer.removeAllViews();
                Iterator iterator = episodeViews.iterator();
                while (iterator.hasNext()) {
                    View view = (View) iterator.next();
                    optionsContainer.addView(view);
                }
                // Reapplies the stored id, so an id set with setSelectedIdSilently is now shown.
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
     * Builds the video, audio and subtitle rows in that display order and only appends them to
     * preferenceViews. They appear when setMode next enters PREF_MODE.
     */
    public final void addQualityOptions() {
        View videoOption = activity.getLayoutInflater().inflate(R.layout.side_panel_pref, null);
        ((TextView) videoOption.findViewById(R.id.pref_title)).setText(activity.getString(R.string.player_pref_video_track));
        ((ImageView) videoOption.findViewById(R.id.pref_icon)).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_video_track));
        // Each tag matches the string that row sends to preferenceCallback.
        videoOption.setTag("video");
        videoOption.setOnClickListener(view -> dispatchVideoOption(this, view));
        Intrinsics.checkNotNullExpressionValue(videoOption, "videoQualityOption");
        preferenceViews.add(videoOption);

        View audioOption = activity.getLayoutInflater().inflate(R.layout.side_panel_pref, null);
        ((TextView) audioOption.findViewById(R.id.pref_title)).setText(activity.getString(R.string.player_pref_audio_track));
        ((ImageView) audioOption.findViewById(R.id.pref_icon)).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_audio_track));
        audioOption.setTag("audio");
        audioOption.setOnClickListener(view -> dispatchAudioOption(this, view));
        Intrinsics.checkNotNullExpressionValue(audioOption, "audioQualityOption");
        preferenceViews.add(audioOption);

        View subtitlesOption = activity.getLayoutInflater().inflate(R.layout.side_panel_pref, null);
        ((TextView) subtitlesOption.findViewById(R.id.pref_title)).setText(activity.getString(R.string.player_pref_subtitles));
        ((ImageView) subtitlesOption.findViewById(R.id.pref_icon)).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_subtitles));
        subtitlesOption.setTag("text");
        subtitlesOption.setOnClickListener(view -> dispatchSubtitleOption(this, view));
        Intrinsics.checkNotNullExpressionValue(subtitlesOption, "subtitlesTrack");
        preferenceViews.add(subtitlesOption);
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

    /**
     * The three looked-up views must exist in the NavigationView's layout with the expected types,
     * since they are cast directly.
     */
    public SidePanel(NavigationView navigationView, Activity activity, Function1 episodeCallback, Function1 preferenceCallback) {
        Intrinsics.checkNotNullParameter(navigationView, "sideMenu");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(episodeCallback, "selectEpisodeCallback");
        Intrinsics.checkNotNullParameter(preferenceCallback, "preferenceCallback");
        this.activity = activity;
        this.episodeCallback = episodeCallback;
        this.preferenceCallback = preferenceCallback;
        View findViewById = navigationView.findViewById(R.id.sideMenuTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "sideMenu.findViewById(R.id.sideMenuTitle)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = navigationView.findViewById(R.id.sideMenuListContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "sideMenu.findViewById(R.id.sideMenuListContainer)");
        this.optionsContainer = (LinearLayoutCompat) findViewById2;
        View findViewById3 = navigationView.findViewById(R.id.scroller);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "sideMenu.findViewById(R.id.scroller)");
        this.scrollView = (ScrollView) findViewById3;
        // The empty lists and "" defaults let setMode and highlightEpisode run before any rows are
        // built.
        this.episodeViews = new ArrayList();
        this.title = "";
        this.selectedEpisodeId = "";
        this.preferenceViews = new ArrayList();
        this.mode = Companion.SidePanelMode.UNSPECIFIED;
        // Built last, once the callbacks are assigned, and reused by every available episode row.
        this.episodeClickListener = view -> dispatchEpisodeClick(this, view);
    }

}
