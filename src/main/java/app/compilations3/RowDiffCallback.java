/*
 * Lets a list diff of single films match entries by film id and rebind a matched entry only when
 * FilmItem.equals reports a difference.
 */
package app.compilations3;

import androidx.recyclerview.widget.DiffUtil;

import app.films.FilmItem;
import kotlin.jvm.internal.Intrinsics;

public final class RowDiffCallback extends DiffUtil.ItemCallback<FilmItem> {
    @Override
    public boolean areContentsTheSame(FilmItem oldItem, FilmItem newItem) {
        return this.sameContents(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(FilmItem oldItem, FilmItem newItem) {
        return this.sameItems(oldItem, newItem);
    }

    public boolean sameContents(FilmItem oldItem, FilmItem newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }

    public boolean sameItems(FilmItem oldItem, FilmItem newItem) {
        return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }
}
