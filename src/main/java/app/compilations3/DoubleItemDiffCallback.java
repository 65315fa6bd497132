/*
 * Lets a list diff of film pairs treat two pairs as one entry when both films keep their ids in
 * the same places, and as unchanged only when the wrapper's equals finds both films equal.
 */
package app.compilations3;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Diff callback for pairs of films: areContentsTheSame checks the pair's contents, areItemsTheSame its identity.
 */
public final class DoubleItemDiffCallback extends DiffUtil.ItemCallback<DoubleItemCompilationWrapper> {
    @Override
    public boolean areContentsTheSame(DoubleItemCompilationWrapper oldItem, DoubleItemCompilationWrapper newItem) {
        return this.sameContents(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(DoubleItemCompilationWrapper oldItem, DoubleItemCompilationWrapper newItem) {
        return this.sameItems(oldItem, newItem);
    }

    public boolean sameContents(DoubleItemCompilationWrapper oldItem, DoubleItemCompilationWrapper newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }

    /**
     * Both positions must match in order, so pairs with ids (a, b) and (b, a) are different items
     * and one is removed while the other is inserted.
     */
    public boolean sameItems(DoubleItemCompilationWrapper oldItem, DoubleItemCompilationWrapper newItem) {
        return Intrinsics.areEqual(oldItem.getRowOne().getId(), newItem.getRowOne().getId()) && Intrinsics.areEqual(oldItem.getRowTwo().getId(),
                newItem.getRowTwo().getId());
    }
}
