/*
 * Feeds a RecyclerView with movie cards and, while loading is on, one extra progress row after the
 * last movie. View type 1 builds a MovieViewHolder sized with the adapter's poster ratio, and type
 * 0 builds a ProgressViewHolder. Bulk changes replace or extend the item list under its own lock
 * and then refresh the whole list.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.movies.ProgressViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import life.com.by.tvplus.server.api.v3.model.content.ContentResponse;

public final class MoviesAdapter extends RecyclerView.Adapter {
    private final double aspectRatio;
    private final Fragment fragment;
    private final List items;
    /**
     * When true, getItemCount adds one row, and getItemViewType makes position items.size() the
     * progress row.
     */
    private boolean showLoading;

    public MoviesAdapter(Fragment fragment, double posterRatio) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.aspectRatio = posterRatio;
        this.items = new ArrayList();
    }

    public final void appendItems(List items) {
        synchronized (this.items) {
            if (items != null) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public final void setLoading(boolean loading) {
        this.showLoading = loading;
        notifyDataSetChanged();
    }

    /**
     * The position must be a valid index into items, otherwise List.remove throws
     * IndexOutOfBoundsException. Only that one row is announced as removed.
     */
    public final void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    public final void setItems(List items) {
        synchronized (this.items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size;
        synchronized (this.items) {
            // One extra row for the loading indicator
            size = this.showLoading ? this.items.size() + 1 : this.items.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 items and loading on, positions 0–9 give type 1 and position 10 gives
        // type 0. With loading off, every position is type 1.
        return (!this.showLoading || position < this.items.size()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType != 1 ? new ProgressViewHolder(inflater, parent) : new MovieViewHolder(inflater, parent, this.fragment, this.aspectRatio);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            return;
        }
        // Progress rows return early above, so the position here indexes a movie. A null entry
        // leaves the holder's previous content as it was.
        ContentResponse content = (ContentResponse) this.items.get(position);
        if (content != null) {
            ((MovieViewHolder) holder).bind(content, position);
        }
    }
}
