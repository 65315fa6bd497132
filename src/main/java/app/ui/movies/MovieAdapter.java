/*
 * Feeds a RecyclerView with one category header, the loaded movies and an optional loading footer.
 * Position 0 is always the header, positions 1 to n map to items[position - 1], and position n + 1
 * is the footer when showFooter is set. addItems appends a page, replaceItems swaps the whole list
 * and setShowFooter toggles the footer; each ends with a full notifyDataSetChanged, so every
 * visible row is rebound.
 */
package app.ui.movies;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse;

public final class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final double columnRatio;
    private final String filterType;
    /**
     * addItems, replaceItems and getItemCount lock on this list.
     */
    private final List<ContentResponse> items = new ArrayList<>();
    private boolean showFooter;

    public MovieAdapter(Activity activity, double columnRatio, String filterType) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(filterType, "filterType");
        this.activity = activity;
        this.columnRatio = columnRatio;
        this.filterType = filterType;
    }

    public final void addItems(List<ContentResponse> list) {
        synchronized (this.items) {
            // A null list adds nothing, but the change notice is still sent.
            if (list != null) {
                this.items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public final void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    public final void replaceItems(List<ContentResponse> list) {
        synchronized (this.items) {
            this.items.clear();
            // A null list leaves only the header, plus the footer if shown.
            if (list != null) {
                this.items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    // one extra row for the category header, another for the progress footer when shown
    @Override
    public int getItemCount() {
        int size;
        synchronized (this.items) {
            size = this.showFooter ? this.items.size() + 2 : this.items.size() + 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 movies and the footer on, positions 0 to 3 fall below 4 and give the header or
        // movie type, and position 4 gives 0, the footer type.
        if (!this.showFooter || position < this.items.size() + 1) {
            return position == 0 ? 2 : 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (!(holder instanceof CategoryViewHolder)) {
            // Offset by one for the header row; a null entry leaves the holder showing whatever it
            // last bound.
            ContentResponse contentResponse = this.items.get(position - 1);
            if (contentResponse != null) {
                ((MovieViewHolder) holder).bind(contentResponse, "", position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 builds a movie card, 2 the header, and any other value, in practice the footer's
        // 0, a progress row.
        if (viewType != 1) {
            return viewType != 2 ? new ProgressViewHolder(inflater, parent) : new CategoryViewHolder(inflater, parent, this.activity, this.filterType);
        }
        return new MovieViewHolder(inflater, parent, this.activity, this.columnRatio);
    }
}
