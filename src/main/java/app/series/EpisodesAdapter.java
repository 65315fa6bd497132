/*
 * Shows the episodes of one season as rows in a RecyclerView and sends taps to the hosting
 * Activity when it implements EpisodeActions. setEpisodes replaces the list and the purchased
 * flag, then asks for a full rebind. onCreateViewHolder saves the context and builds the
 * credentials store that bindEpisode and the click handler then read. RecyclerView always creates
 * a holder before binding it, so accessChecker is set before first use. A row is playable only
 * when the user is logged in and the season is purchased. That rule controls both the play icon
 * and whether a tap is passed on.
 */
package app.series;

import app.details.EpisodeActions;
import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.CredentialsStore;
import app.prefs.EncryptedCredentialsStore;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import life.com.by.tvplus.server.api.v3.model.content.Episode;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder gets a plain ViewHolder and has to
 * cast it.
 */
public final class EpisodesAdapter extends RecyclerView.Adapter {
  private final Activity activity;

  /**
   * Owned by the adapter and never replaced; setEpisodes clears and refills this same list while
   * holding its lock.
   */
  private final List<Episode> episodes;
  /**
   * One flag for the whole season, applied to every row at bind time.
   */
  private boolean purchased;
  /**
   * Stays null until onCreateViewHolder runs; bindEpisode and the click handler assert it is
   * non-null and throw if it is still unset.
   */
  private CredentialsStore accessChecker;
  private Context context;

  /**
   * Yields null when the Activity does not implement EpisodeActions, and then taps do nothing.
   */
  private EpisodeActions getActivityCallbacks() {
    return this.activity instanceof EpisodeActions?(EpisodeActions)this.activity : null;
  }

  /**
   * Passes a tap on only when all four checks pass. A null episode id is sent as an empty string,
   * and the first argument is always null.
   */
  private static final void onEpisodeClick(EpisodesAdapter this$0, Episode episode, EpisodeActions
      callbacks, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(episode, "$serie");

    Intrinsics.checkNotNull(this$0.accessChecker);
    // Example: a logged-in user tapping an episode of an unpurchased season gets no callback at
    // all.
    if (this$0.accessChecker.isLogined() && this$0.purchased && episode.getMedia() != null && callbacks != null) {
      callbacks.onEpisodeClick(null, episode.getMedia().getProgress(), episode.getMedia().getDuration(),
          episode.getId() != null?episode.getId():"");
    }
  }

  /**
   * Fills one row from episodes[position]; onBindViewHolder calls it.
   */
  public void bindEpisode(EpisodeViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Episode episode = (Episode)this.episodes.get(position);
    EpisodeActions callbacks = this.getActivityCallbacks();
    ColorDrawable highlightDrawable = new ColorDrawable(ContextCompat.getColor(this.activity, 2131099829));
    // A missing episode number leaves the number cell blank instead of showing "null".
    holder.getNumberView().setText(episode.getEpisodeNumber() != null?String.valueOf(episode.getEpisodeNumber()):"");
    TextView nameView = holder.getNameView();
    String name = episode.getName();
    String title = name;
    // Title falls back in order: name, then original name, then the number-based text.
    if(name == null) {
      title = episode.getOriginalName();
      // Falls back to "<episode number><suffix>" when the episode has no name at all
      title = title != null?title:(episode.getEpisodeNumber() != null?episode.getEpisodeNumber() + (this.context != null?this.context.getString(2131952193):null):"");
    }

    String text = title;
    nameView.setText(text);
    // Colors are reapplied on every bind because recycled holders may come from any row.
    holder.getNameView().setTextColor(ContextCompat.getColor(this.activity, 2131100587));
    holder.getNumberView().setTextColor(ContextCompat.getColor(this.activity, 2131100587));
    // The lambda captures this row's episode and callbacks, and each rebind replaces the previous
    // listener.
    holder.getRootView().setOnClickListener(view -> onEpisodeClick(this, episode, callbacks, view));

    Intrinsics.checkNotNull(this.accessChecker);
    boolean showPlayIcon;
    // Same gate as the click handler except for the media check, so an icon may show on a row
    // whose tap is ignored when its media is null.
    if(this.accessChecker.isLogined() && this.purchased) {
      showPlayIcon = true;
    } else {
      showPlayIcon = false;
    }

    if(showPlayIcon) {
      holder.getPlayIcon().setVisibility(View.VISIBLE);
    } else {
      holder.getPlayIcon().setVisibility(View.GONE);
    }
  }

  @Override
  public EpisodesAdapter.EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    // Each new holder overwrites the saved context and builds a fresh credentials store from it.
    this.context = parent.getContext();
    this.accessChecker = (CredentialsStore)(context!= null? (new EncryptedCredentialsStore(context)) : null);

    View v = LayoutInflater.from(parent.getContext()).inflate(2131558564, parent, false);
    Intrinsics.checkNotNullExpressionValue(v, "v");
    return new EpisodesAdapter.EpisodeViewHolder(v);
  }

  /**
   * The purchased flag is set before the lock is taken. A null list leaves the adapter empty. The
   * elements are copied into the adapter's own list, so later changes to the caller's list have no
   * effect.
   */
  public final void setEpisodes(List episodes, boolean isPurchased) {
    this.purchased = isPurchased;
    synchronized(this.episodes) {
      this.episodes.clear();
      if(null != episodes) {
        this.episodes.addAll(episodes);
      }

      Unit unit = Unit.INSTANCE;
    }

    // Called outside the lock; every row is rebound with the new list and flag.
    this.notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return this.episodes.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The cast holds because onCreateViewHolder only ever returns EpisodeViewHolder.
    this.bindEpisode((EpisodeViewHolder)viewHolder, position);
  }

  /**
   * Starts with an empty list, so the item count is 0 until setEpisodes is called.
   */
  public EpisodesAdapter(Activity activity) {
    super();
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.activity = activity;
    this.episodes = (List)(new ArrayList());

  }


  /**
   * Finds each row view once and keeps it, so binding does no lookups.
   */
  public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private TextView numberView;
    private TextView dateView;
    private View rootView;
    private ImageView playIcon;

    public final ImageView getPlayIcon() {
      return this.playIcon;
    }

    public final View getRootView() {
      return this.rootView;
    }

    public final TextView getNameView() {
      return this.nameView;
    }

    public final TextView getNumberView() {
      return this.numberView;
    }

    /**
     * Each lookup is asserted non-null, so a layout missing one of these ids throws when the
     * holder is created.
     */
    public EpisodeViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View view = itemView.findViewById(2131362797);
      Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.serie_number)");
      this.numberView = (TextView)view;
      view = itemView.findViewById(2131362796);
      Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.serie_name)");
      this.nameView = (TextView)view;
      view = itemView.findViewById(2131362795);
      Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.serie_date)");
      this.dateView = (TextView)view;
      view = itemView.findViewById(2131362727);
      Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.rootView)");
      this.rootView = view;
      view = itemView.findViewById(2131362643);
      Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.play_icon)");
      this.playIcon = (ImageView)view;
    }
  }
}
