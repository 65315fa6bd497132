/*
 * Displays one season as a block: a header with the season number, a nested vertical list of its
 * episodes, a loading placeholder, a watch button and a season-picker button. The constructor
 * finds the views once and sets up the nested list with its own layout manager, an EpisodesAdapter
 * and a divider. bindSeason fills the block from a Season and wires its buttons to the hosting
 * Activity when that Activity implements EpisodeActions. Login state is read from two places: the
 * encrypted credentials store built in the constructor, and the callbacks' isLogined.
 */
package app.series;

import app.details.EpisodeActions;
import kotlin.collections.CollectionsKt;

import adapter.InflatedViewHolder;

import app.prefs.CredentialsStore;
import app.prefs.EncryptedCredentialsStore;
import androidx.recyclerview.widget.DividerItemDecoration;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import life.com.by.tvplus.App;
import life.com.by.tvplus.server.api.v3.model.content.Episode;
import life.com.by.tvplus.server.api.v3.model.content.Season;

public final class SeasonViewHolder extends InflatedViewHolder {
  private final Activity activity;

  /**
   * Nested list that shows this season's episodes through episodesAdapter.
   */
  private final androidx.recyclerview.widget.RecyclerView seasonsList;
  private final LinearLayoutManager layoutManager;
  private final View loadingView;
  private final EpisodesAdapter episodesAdapter;
  private final View seasonSelectButton;
  /**
   * Built from the application context rather than the parent's context.
   */
  private final CredentialsStore accessChecker;
  private final TextView watchPayButton;
  private final TextView headerTitle;
  private final TextView seasonNumber;
  private final ImageView selectSeasonIcon;
  private final View watchRedButton;

  /**
   * A null result makes bindSeason skip the episode list and the watch button and wire only the
   * picker button.
   */
  private EpisodeActions getActivityCallbacks() {
    return this.activity instanceof EpisodeActions?(EpisodeActions)this.activity : null;
  }

  public final void bindSeason(Season season) {
    Object resultSeasonNumber = null;

    Intrinsics.checkNotNullParameter(season, "season");
    EpisodeActions callbacks = this.getActivityCallbacks();
    // The header number comes from the episode returned by CollectionsKt.firstOrNull. When that is null or has no
    // season number, the header text is left unchanged.
    Episode firstEpisode = (Episode) CollectionsKt.firstOrNull(season.getEpisodes());
    Integer episodeSeasonNumber = firstEpisode == null ? null : firstEpisode.getSeasonNumber();
    if (episodeSeasonNumber != null) {
      Context context = App.Companion.getContext();
      if (context != null) {
        Resources resources = context.getResources();
        if (resources != null) {
          resultSeasonNumber = resources.getString(2131952195, episodeSeasonNumber);
        }
      }
      // When the application context or its resources are null, resultSeasonNumber stays null and
      // the header text is cleared.
      seasonNumber.setText((CharSequence) resultSeasonNumber);
    }

    // Without callbacks the episode list is neither filled nor shown, so it keeps whatever state
    // it had before.
    if(null != callbacks) {

      List episodes = CollectionsKt.toMutableList(season.getEpisodes());
      if (!season.getEpisodes().isEmpty()) {
        // The cache size matches the episode count so every row stays cached, for example 12
        // cached rows for 12 episodes.
        seasonsList.setItemViewCacheSize(episodes.size());
        episodesAdapter.setEpisodes(episodes, season.isPurchased());
        this.loadingView.setVisibility(View.INVISIBLE);

        if (accessChecker.isLogined()) watchRedButton.setVisibility(View.VISIBLE);

        this.seasonsList.setVisibility(View.VISIBLE);
      } else {
        this.seasonsList.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        // An empty season shows the loading view in place of the list and hides the watch button.
        this.watchRedButton.setVisibility(View.INVISIBLE);
      }


      // This block runs after the list branch and overrides the watch button's visibility set
      // there. For example, an empty season still gets a visible button when the user is logged in
      // and the season is purchased.
      if (callbacks.isLogined() && season.isPurchased()) {
        this.watchRedButton.setVisibility(View.VISIBLE);
        watchRedButton.setOnClickListener(view -> onSeasonWatchClick(callbacks, season, view));
      } else {
        // The hidden button keeps any listener set in an earlier bind.
        watchRedButton.setVisibility(View.GONE);
      }

    }

    // Set even when callbacks is null; the handler checks for that itself.
    seasonSelectButton.setOnClickListener(view -> onSeasonSelectClick(callbacks, this, view));


  }

  private static final void onSeasonWatchClick(EpisodeActions callbacks, Season season, View it) {
    Intrinsics.checkNotNullParameter(season, "$season");

    // callbacks is non-null here because this listener is only installed inside the null check in
    // bindSeason.
    callbacks.onSeasonPlayClicked(season);

  }

  private static final void onSeasonSelectClick(EpisodeActions callbacks, SeasonViewHolder holder, View it) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
      Log.d("bottomSheetDialog", "click iFilmDetails " + callbacks);
      // Passes this holder's adapter position, which RecyclerView reports as NO_POSITION when the
      // holder is not bound.
      if (callbacks != null) callbacks.openSeasonPicker(holder.getAdapterPosition());
  }

  public SeasonViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
    // Passes the inflater, this block's layout resource and the parent to the base holder, so
    // itemView exists for the lookups below.
    super(inflater, 2131558571, parent);

    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.activity = activity;

    View view = this.itemView.findViewById(2131362769);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.seasons_list)");

    this.seasonsList = (androidx.recyclerview.widget.RecyclerView)view;
    final Context context = parent.getContext();
    // Each season block gets its own vertical, non-reversed layout manager.
    this.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    view = this.itemView.findViewById(2131362396);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.loading_episodes)");
    this.loadingView = view;

      // Throws if App.Companion.getContext() returns null, so the holder can only be built once that context
      // exists.
      Context appContext = App.Companion.getContext();
      Intrinsics.checkNotNull(appContext);
      this.accessChecker = new EncryptedCredentialsStore(appContext);

    this.seasonsList.setLayoutManager(this.layoutManager);
    // The adapter receives the same Activity, so episode taps reach the same callbacks as the
    // season buttons.
    this.episodesAdapter = new EpisodesAdapter(this.activity);
    this.seasonsList.setAdapter(this.episodesAdapter);

    // Nested scrolling is off so the outer list handles scrolling, and a fixed size lets item
    // changes skip re-measuring the list.
    this.seasonsList.setHasFixedSize(true);
    this.seasonsList.setNestedScrollingEnabled(false);
    // The divider follows the layout manager's vertical orientation and uses a drawable from
    // resources instead of the default one.
    DividerItemDecoration divider = new DividerItemDecoration(parent.getContext(), this.layoutManager.getOrientation());
    divider.setDrawable(parent.getContext().getResources().getDrawable(2131230964));
    this.seasonsList.addItemDecoration(divider);


    view = this.itemView.findViewById(2131363020);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.watch_pay_btn)");
    this.watchPayButton = (TextView)view;
    view = this.itemView.findViewById(2131362310);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.header_title)");
    this.headerTitle = (TextView)view;
    view = this.itemView.findViewById(2131362762);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.season_number)");
    this.seasonNumber = (TextView)view;
    view = this.itemView.findViewById(2131362763);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.season_select_btn)");
    this.seasonSelectButton = view;
    view = this.itemView.findViewById(2131362786);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.select_season_icon)");
    this.selectSeasonIcon = (ImageView)view;
    view = this.itemView.findViewById(2131363017);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.watch_btn_red)");
    this.watchRedButton = view;
  }
}
