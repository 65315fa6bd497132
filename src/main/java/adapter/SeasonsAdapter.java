/*
 * Shows a list of seasons, each with its name, year, episode count and a select control, and
 * reports the clicked season's place in the list to an optional listener. onCreateViewHolder
 * captures the parent's context and builds an EncryptedCredentialsStore from it. bindSeason reads
 * both, so binding relies on a holder having been created first. setSeasons replaces the list
 * under its lock and redraws every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.CredentialsStore;
import app.prefs.EncryptedCredentialsStore;

import kotlin.jvm.internal.Intrinsics;

import app.utils.Plurals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import life.com.by.tvplus.server.api.v3.model.content.Season;

public final class SeasonsAdapter extends RecyclerView.Adapter {
    /**
     * Context and store come from the latest onCreateViewHolder call and are reused by every later
     * bind.
     */
    private Context context;
    private CredentialsStore credentialsStore;
    private final OnSeasonSelectedListener listener;
    private final List seasons;

    /**
     * Holds the row's child views, found once when the holder is made, so binding does no view
     * lookups.
     */
    public final class SeasonViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView titleView;
        private TextView yearView;
        private TextView episodesView;
        private View selectButton;
        private View selectHelper;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(2131362727);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.rootView)");
            this.rootView = findViewById;
            View findViewById2 = itemView.findViewById(2131362766);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.season_title)");
            this.titleView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(2131362767);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.season_year)");
            this.yearView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(2131362760);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.season_episodes_count)");
            this.episodesView = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(2131362763);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.season_select_btn)");
            this.selectButton = findViewById5;
            View findViewById6 = itemView.findViewById(2131362764);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.\u2026season_select_btn_helper)");
            this.selectHelper = findViewById6;
        }

        public final TextView getEpisodesView() {
            return this.episodesView;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final View getSelectHelper() {
            return this.selectHelper;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getYearView() {
            return this.yearView;
        }
    }

    public interface OnSeasonSelectedListener {
        void onSeasonSelected(int seasonId);
    }

    public SeasonsAdapter(OnSeasonSelectedListener listener) {
        this.listener = listener;
        this.seasons = new ArrayList();
    }

    /**
     * Passes the season's 1-based number (its place in the list), which the screen reads as the
     * season number. A null listener makes the click do nothing.
     */
    private static final void onSeasonClick(SeasonsAdapter adapter, Season season, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(season, "$season");
        OnSeasonSelectedListener onSeasonSelectedListener = adapter.listener;
        if (onSeasonSelectedListener != null) {
            // indexOf matches by equals, so two seasons that compare equal both report the first
            // one's place. A season no longer in the list gives -1 + 1 = 0.
            onSeasonSelectedListener.onSeasonSelected(adapter.seasons.indexOf(season) + 1);
        }
    }

    /**
     * Needs the context and credentialsStore set by onCreateViewHolder; Intrinsics.checkNotNull
     * throws NullPointerException when either is null. Example: a season with 8 episodes shows "8"
     * followed by the word that Plurals.select picks for 8 from three resources.
     */
    public void bindSeason(SeasonViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Season season = (Season) this.seasons.get(position);
        viewHolder.getTitleView().setText(season.getName());
        // The year is printed with String.valueOf, not with the locale formatter used for the
        // episode count.
        viewHolder.getYearView().setText(String.valueOf(season.getYear()));
        Context context = this.context;
        Intrinsics.checkNotNull(context);
        String string = context.getResources().getString(2131952324);
        Context context2 = this.context;
        Intrinsics.checkNotNull(context2);
        String string2 = context2.getResources().getString(2131952325);
        Context context3 = this.context;
        Intrinsics.checkNotNull(context3);
        String[] stringArray = {string, string2, context3.getResources().getString(2131952326)};
        String format = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(season.getEpisodes().size())}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
        viewHolder.getEpisodesView().setText(format + " " + Plurals.select(season.getEpisodes().size(), stringArray));
        // Only the logged-out case changes visibility.
        CredentialsStore credentialsStore = this.credentialsStore;
        Intrinsics.checkNotNull(credentialsStore);
        if (!credentialsStore.isLogined()) {
            viewHolder.getSelectHelper().setVisibility(View.GONE);
        }
        // The lambda captures this bind's season, so a click reports the place that season holds
        // at click time, found by indexOf.
        viewHolder.getRootView().setOnClickListener(view -> onSeasonClick(this, season, view));
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        // Each holder creation overwrites the context and builds a new credentials store. All rows
        // bound afterwards share the newest pair.
        this.context = context;
        // A null context leaves credentialsStore null, and bindSeason requires it to be set.
        this.credentialsStore = context != null ? new EncryptedCredentialsStore(context) : null;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558670, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "v");
        return new SeasonViewHolder(itemView);
    }

    public final void setSeasons(List seasons) {
        synchronized (this.seasons) {
            this.seasons.clear();
            if (seasons != null) {
                this.seasons.addAll(seasons);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.seasons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts without a check, because every holder this adapter creates is a SeasonViewHolder.
        bindSeason((SeasonViewHolder) holder, position);
    }
}
