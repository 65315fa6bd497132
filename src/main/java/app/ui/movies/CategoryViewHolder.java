/*
 * Header row of the movie list: inflates its layout through the base holder, keeps the activity,
 * the filter type and two fixed type strings, and looks up the description and count text views
 * once so later code can reach them without searching the view tree again.
 */
package app.ui.movies;

import adapter.InflatedViewHolder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import life.com.by.tvplus.R;

public final class CategoryViewHolder extends InflatedViewHolder {
    private final Activity activity;
    private final String filterType;
    private final String moviesType;
    private final String seriesType;
    private final TextView descriptionView;
    private final TextView countView;

    public CategoryViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity, String filterType) {
        super(inflater, 2131558560, parent);
        // Each check throws at once if the caller passed null, before any field is set.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(filterType, "filterType");
        this.activity = activity;
        this.filterType = filterType;
        this.moviesType = "movies";
        this.seriesType = "series";
        View findViewById = this.itemView.findViewById(R.id.category_desc);
        // Fails with an exception if the inflated layout has no view with this id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.category_desc)");
        this.descriptionView = (TextView) findViewById;
        View findViewById2 = this.itemView.findViewById(R.id.category_count);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.category_count)");
        this.countView = (TextView) findViewById2;
    }
}
