/*
 * Binds a list of genres to a RecyclerView, one TextView per genre showing its name with the first
 * character upper-cased. setGenres replaces the list and the container name, then refreshes every
 * item; bindGenre fills a holder and installs a click handler for that position. A click reports
 * the genre, container name and position to the host activity when it implements GenreListener,
 * swaps the name's background, and 100 ms later restoreBackground puts back the background that
 * bindGenre sets.
 */
package ui.genres;

import app.seasons.GenreListener;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import life.com.by.tvplus.R;
import life.com.by.tvplus.server.api.v3.model.content.Genre;

public final class GenreAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * This single list instance is cleared and refilled by setGenres and is never reassigned.
     */
    private final List genres;
    /**
     * Passed back to the listener with each click; it stays empty until setGenres is called.
     */
    private String containerName = "";

    public final class GenreViewHolder extends RecyclerView.ViewHolder {
        private TextView genreName;

        public GenreViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.genreName);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.genreName)");
            this.genreName = (TextView) findViewById;
        }

        public final TextView getGenreName() {
            return this.genreName;
        }
    }

    /**
     * When the activity does not implement GenreListener this returns null, and clicks then change
     * only the background.
     */
    private final GenreListener getListener() {
        GenreListener genreListener = null;
        if (this.activity instanceof GenreListener) {
            genreListener = (GenreListener) this.activity;
        }
        return genreListener;
    }

    @Override
    public int getItemCount() {
        return this.genres.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGenre((GenreViewHolder) holder, position);
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558562, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        return new GenreViewHolder(v);
    }

    public GenreAdapter(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        this.containerName = "";
        this.genres = new ArrayList();
    }

    /**
     * The position is the one captured when the item was bound. The no-argument Handler uses the
     * calling thread's looper, which for a click is the UI thread.
     */
    private static final void onGenreClick(GenreAdapter adapter, Genre genre, int position, GenreViewHolder holder, View it) {
        Intrinsics.checkParameterIsNotNull(adapter, "this$0");
        Intrinsics.checkParameterIsNotNull(genre, "$category");
        Intrinsics.checkParameterIsNotNull(holder, "$holder");
        GenreListener listener = adapter.getListener();
        if (listener != null) {
            listener.onGenreItemClicked(genre, adapter.containerName, position);
        }
        holder.getGenreName().setBackground(ContextCompat.getDrawable(adapter.activity.getApplicationContext(), 2131231060));
        // restore the normal background shortly after the click highlight
        new Handler().postDelayed(() -> restoreBackground(holder, adapter), 100L);
    }

    /**
     * Applies the same drawable as bindGenre, undoing the click background on whatever this holder
     * shows by then.
     */
    private static final void restoreBackground(GenreViewHolder holder, GenreAdapter adapter) {
        Intrinsics.checkParameterIsNotNull(holder, "$holder");
        Intrinsics.checkParameterIsNotNull(adapter, "this$0");
        holder.getGenreName().setBackground(ContextCompat.getDrawable(adapter.activity.getApplicationContext(), 2131231061));
    }

    public final void setGenres(List<Genre> genres, String containerName) {
        Intrinsics.checkParameterIsNotNull(containerName, "containerName");
        this.containerName = containerName;
        // Clearing and refilling happen under the list's lock; a null list leaves the adapter
        // empty.
        synchronized (this.genres) {
            this.genres.clear();
            if (genres != null) {
                this.genres.addAll(genres);
            }
        }
        // Rebinds every visible item, since no finer change information is tracked.
        notifyDataSetChanged();
    }

    public void bindGenre(GenreViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Genre genre = (Genre) this.genres.get(position);
        String name = genre.getName();
        Intrinsics.checkNotNull(name);
        // Only the first character changes: "drama" becomes "D" + "rama" = "Drama". The name must
        // be non-null, and an empty name makes substring(0, 1) throw.
        name = name.substring(0, 1);
        Intrinsics.checkExpressionValueIsNotNull(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "getDefault()");
        // Case rules follow the device's default locale.
        name = name.toUpperCase(locale);
        Intrinsics.checkExpressionValueIsNotNull(name, "this as java.lang.String).toUpperCase(locale)");
        String firstLetter = name;
        name = genre.getName();
        name = name.substring(1);
        Intrinsics.checkExpressionValueIsNotNull(name, "this as java.lang.String).substring(startIndex)");
        String capitalized = firstLetter + name;
        holder.getGenreName().setText(capitalized);
        holder.getGenreName().setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), 2131231061));
        // The lambda captures this position, so a click reports it until the holder is bound
        // again.
        holder.getGenreName().setOnClickListener(view -> onGenreClick(this, genre, position, holder, view));
    }
}
