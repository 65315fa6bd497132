/*
 * Row view holder that shows a titled, horizontally scrolling strip of genres. The constructor
 * inflates the row and wires in a horizontal LinearLayoutManager, a GenreAdapter bound to the
 * given activity, 12 dp side padding, start-gravity snapping and a 2 dp spacing decoration. bind
 * then sets the title and hands the container's genres to the adapter, using the title as the
 * container name that the adapter reports on clicks.
 */
package ui.genres;

import adapter.GenresContainer;
import adapter.InflatedViewHolder;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import app.utils.DimensUtils;

import app.ui.HtmlUtils.HorizontalSpacingDecoration;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import life.com.by.tvplus.R;
import life.com.by.tvplus.Views.SlowRecyclerView;

public final class GenreRowViewHolder extends InflatedViewHolder {
    private final GenreAdapter adapter;
    private final LinearLayoutManager layoutManager;
    private final SlowRecyclerView recyclerView;
    private final TextView titleView;

    public GenreRowViewHolder(LayoutInflater layoutInflater, ViewGroup parent, Activity activity) {
        super(layoutInflater, 2131558570, parent);
        View findViewById = this.itemView.findViewById(R.id.itemRV);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.itemRV)");
        this.recyclerView = (SlowRecyclerView) findViewById;
        this.layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new GenreAdapter(activity);
        this.recyclerView.setAdapter(this.adapter);
        // Declares that adapter changes do not change the list's own size, so RecyclerView can
        // skip re-measuring on updates.
        this.recyclerView.setHasFixedSize(true);
        // The dp values are converted against the device's density, so the 12 dp padding scales
        // across screens.
        this.recyclerView.setPadding(DimensUtils.dpToPx(12, activity.getApplicationContext()), 0, DimensUtils.dpToPx(12, activity.getApplicationContext()), 0);
        // When scrolling stops, the strip snaps so that an item lines up with the start edge.
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(this.recyclerView);
        this.recyclerView.addItemDecoration(new HorizontalSpacingDecoration(0, DimensUtils.dpToPx(2, parent.getContext())));
        View findViewById2 = this.itemView.findViewById(R.id.main_title);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.main_title)");
        this.titleView = (TextView) findViewById2;
    }

    public final void bind(GenresContainer genresContainer) {
        Intrinsics.checkParameterIsNotNull(genresContainer, "genresContainer");
        this.titleView.setText(genresContainer.getTitle());
        this.adapter.setGenres(genresContainer.getGenres(), genresContainer.getTitle());
    }
}
