/*
 * Shows a vertical list of compilations, each drawn by one of several holder kinds, and keeps the
 * scroll position of each holder's nested list across recycling. getItemViewType maps an item's
 * subtype to a number, onCreateViewHolder builds the matching holder with the click callbacks and
 * screen width, and onBindViewHolder hands it the item plus any state saved for its compilation
 * id. onViewRecycled writes that state into savedLayoutStates for the seven holder kinds it
 * handles, so binding the same compilation later restores where it was scrolled. DiffCallback lets
 * ListAdapter match rows by compilation id and rebind them when their film lists change.
 */
package app.compilations3;

import app.compilations.CompilationViewHolder;
import app.compilations.SecondaryCompilationViewHolder;
import app.compilations.TertiaryCompilationViewHolder;
import app.compilations.ListCompilationHolder;
import app.compilations.PairedCompilationViewHolder;
import app.compilations.PairedSecondaryCompilationViewHolder;
import app.compilations.PosterCompilationHolder;
import app.compilations.WideCompilationHolder;

import app.binding.CardListItemBinding;
import app.binding.ConstraintListBinding;
import databinding.CompilationViewBinding;
import app.binding.PagerIndicatorBinding;

import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

/**
 * The raw ListAdapter type means every getItem result is cast to CompilationItem before use.
 */
public final class CompilationsAdapter extends ListAdapter {
    /**
     * Passed to every holder onCreateViewHolder builds, including the default case.
     */
    private final Function1 onContentClick;
    private final Function3 onFavoriteClick;
    private final Function1 onDirectPlayClick;
    /**
     * Passed to every holder except the poster one.
     */
    private final Function1 onShowAllClick;
    private final int screenWidth;
    
    // Saved scroll states of the nested lists, keyed by compilation id
    private final Map<String, Parcelable> savedLayoutStates;

    /**
     * screenWidth goes only to the poster, paired, tertiary and wide holders. onFavoriteClick goes only
     * to the tertiary holder, and onDirectPlayClick only to the paired and tertiary holders.
     */
    public CompilationsAdapter(
            int screenWidth,
            Function1 onShowAllClick,
            Function1 onContentClick,
            Function1 onDirectPlayClick,
            Function3 onFavoriteClick)
    {
        super(new DiffCallback());
        this.screenWidth = screenWidth;
        this.onShowAllClick = onShowAllClick;
        this.onContentClick = onContentClick;
        this.onDirectPlayClick = onDirectPlayClick;
        this.onFavoriteClick = onFavoriteClick;
        // Holds at most one entry per compilation id, since a later save for the same id replaces
        // the earlier one.
        this.savedLayoutStates = new LinkedHashMap<>();
    }

    /**
     * The compilation id is the key both for saved scroll states and for DiffCallback.sameItems,
     * so a row keeps its state when it moves to another index.
     */
    private String getKeyAt(int position) {
        CompilationItem item = (CompilationItem)this.getItem(position);
        return item.getCompilation().getId();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The position is read after the base call and is used only to find which compilation this
        // holder showed.
        int position = holder.getBindingAdapterPosition();
        // A holder whose item was removed has no position, so nothing is saved.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Saving under the id rather than the position lets the state follow the compilation: a
        // row saved at index 3 and later shown at index 5 still gets its own scroll offset back.
        String key = this.getKeyAt(position);
        // A compilation without an id has no slot to save into, so its scroll state is dropped.
        if (key == null) {
            return;
        }
        // Each branch reads the nested list from its holder's binding; a null layout manager
        // stores null, and onBindViewHolder then passes that null on just as if nothing had been
        // saved.
        if (holder instanceof PosterCompilationHolder) {
            RecyclerView.LayoutManager layoutManager = ((PosterCompilationHolder) holder).getBinding().recyclerView.getLayoutManager();
            this.savedLayoutStates.put(key, layoutManager != null ? layoutManager.onSaveInstanceState() : null);
        } else if (holder instanceof ListCompilationHolder) {
            RecyclerView.LayoutManager layoutManager = ((ListCompilationHolder) holder).getBinding().recyclerView.getLayoutManager();
            this.savedLayoutStates.put(key, layoutManager != null ? layoutManager.onSaveInstanceState() : null);
        } else if (holder instanceof SecondaryCompilationViewHolder) {
            RecyclerView.LayoutManager layoutManager = ((SecondaryCompilationViewHolder) holder).getBinding().recyclerView.getLayoutManager();
            this.savedLayoutStates.put(key, layoutManager != null ? layoutManager.onSaveInstanceState() : null);
        } else if (holder instanceof PairedCompilationViewHolder) {
            RecyclerView.LayoutManager layoutManager = ((PairedCompilationViewHolder) holder).getBinding().recyclerView.getLayoutManager();
            this.savedLayoutStates.put(key, layoutManager != null ? layoutManager.onSaveInstanceState() : null);
        } else if (holder instanceof TertiaryCompilationViewHolder) {
            RecyclerView.LayoutManager layoutManager = ((TertiaryCompilationViewHolder) holder).getBinding().recyclerView.getLayoutManager();
            this.savedLayoutStates.put(key, layoutManager != null ? layoutManager.onSaveInstanceState() : null);
        } else if (holder instanceof PairedSecondaryCompilationViewHolder) {
            RecyclerView.LayoutManager layoutManager = ((PairedSecondaryCompilationViewHolder) holder).getBinding().recyclerView.getLayoutManager();
            this.savedLayoutStates.put(key, layoutManager != null ? layoutManager.onSaveInstanceState() : null);
        } else if (holder instanceof WideCompilationHolder) {
            // The wide holder's binding exposes its nested list as list rather than recyclerView.
            RecyclerView.LayoutManager layoutManager = ((WideCompilationHolder) holder).getBinding().list
                    .getLayoutManager();
            this.savedLayoutStates.put(key, layoutManager != null ? layoutManager.onSaveInstanceState() : null);
        }
    }

    @Override
    public void submitList(List list) {
        // Copying gives ListAdapter a new list object each time, because it skips diffing when
        // handed the same instance it already holds, so a list changed in place and resubmitted
        // would otherwise show nothing new; null still clears the list.
        super.submitList(list !=null ? new ArrayList(list) : null);
    }

    /**
     * The numbers 1 to 8 must match the cases in onCreateViewHolder and onBindViewHolder. An item
     * of any other subtype (Fallback) gets 0, which their default cases show as a listed row.
     */
    @Override
    public int getItemViewType(int position) {
        // Only the item's subtype decides the number, so two items of the same subtype always
        // share a holder kind and can reuse each other's views.
        CompilationItem item = (CompilationItem)this.getItem(position);
        if (item instanceof CompilationItem.Poster) {
            return 1;
        } else if (item instanceof CompilationItem.Listed) {
            return 2;
        } else if (item instanceof CompilationItem.Secondary) {
            return 3;
        } else if (item instanceof CompilationItem.Paired) {
            return 4;
        } else if (item instanceof CompilationItem.Tertiary) {
            return 5;
        } else if (item instanceof CompilationItem.PairedSecondary) {
            return 6;
        } else if (item instanceof CompilationItem.Divider) {
            return 7;
        } else if (item instanceof CompilationItem.Wide) {
            return 8;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The state is fetched before the switch; on a first display the map has no entry and
        // holders receive null.
        String key = getKeyAt(position);
        Parcelable savedState = savedLayoutStates.get(key);

        // The view type is derived again from the same item, so each cast below matches the holder
        // onCreateViewHolder built for that number.
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            case 1: {
                PosterCompilationHolder posterHolder = (PosterCompilationHolder)holder;
                CompilationItem item = (CompilationItem)this.getItem(position);
                posterHolder.bind(item, savedState);
                break;
            }
            case 2: {
                ListCompilationHolder listHolder = (ListCompilationHolder)holder;
                CompilationItem item = (CompilationItem)this.getItem(position);
                listHolder.bind(item, savedState);
                break;
            }
            case 3: {
                SecondaryCompilationViewHolder secondaryHolder = (SecondaryCompilationViewHolder)holder;
                CompilationItem item = (CompilationItem)this.getItem(position);
                secondaryHolder.bind(item, savedState);
                break;
            }
            case 4: {
                PairedCompilationViewHolder pairedHolder = (PairedCompilationViewHolder)holder;
                CompilationItem item = (CompilationItem)this.getItem(position);
                pairedHolder.bind(item, savedState);
                break;
            }
            case 5: {
                TertiaryCompilationViewHolder tertiaryHolder = (TertiaryCompilationViewHolder)holder;
                CompilationItem item = (CompilationItem)this.getItem(position);
                tertiaryHolder.bind(item, savedState);
                break;
            }
            case 6: {
                PairedSecondaryCompilationViewHolder pairedSecondaryHolder = (PairedSecondaryCompilationViewHolder)holder;
                CompilationItem item = (CompilationItem)this.getItem(position);
                pairedSecondaryHolder.bind(item, savedState);
                break;
            }
            case 7: {
                // The divider holder's bind takes no saved state, in step with onViewRecycled,
                // which saves none for it.
                CompilationViewHolder dividerHolder = (CompilationViewHolder)holder;
                CompilationItem item = (CompilationItem)getItem(position);
                dividerHolder.bind(item);
                break;
            }
            case 8: {
                WideCompilationHolder wideHolder = (WideCompilationHolder)holder;
                CompilationItem item = (CompilationItem) getItem(position);
                wideHolder.bind(item, savedState);
                break;
            }

            default: {
                // This cast holds because onCreateViewHolder's default case also builds a
                // ListCompilationHolder.
                ListCompilationHolder listHolder = (ListCompilationHolder)holder;
                CompilationItem item = (CompilationItem) getItem(position);
                listHolder.bind(item, savedState);
                break;
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the layout use the parent's layout
        // params while RecyclerView adds the view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder result;
        switch (viewType) {
            case 1:
                // The poster holder alone uses the pager indicator layout and receives no show-all
                // callback.
                PagerIndicatorBinding indicatorBinding = PagerIndicatorBinding.inflate(inflater, parent, false);
                result = new PosterCompilationHolder(indicatorBinding, this.onContentClick, this.screenWidth);
                break;
            case 2:
                // Cases 2 to 6 and the default all inflate the same constraint list layout; only
                // the holder class decides how it is filled.
                ConstraintListBinding listBinding = ConstraintListBinding.inflate(inflater, parent, false);
                result = new ListCompilationHolder(listBinding, this.onContentClick, this.onShowAllClick);
                break;
            case 3:
                ConstraintListBinding secondaryBinding = ConstraintListBinding.inflate(inflater, parent, false);
                result = new SecondaryCompilationViewHolder(secondaryBinding, this.onContentClick, this.onShowAllClick);
                break;
            case 4:
                ConstraintListBinding pairedBinding = ConstraintListBinding.inflate(inflater, parent, false);
                result = new PairedCompilationViewHolder(pairedBinding, this.onContentClick, this.onShowAllClick, this.onDirectPlayClick, this.screenWidth);
                break;
            case 5:
                ConstraintListBinding tertiaryBinding = ConstraintListBinding.inflate(inflater, parent, false);
                result = new TertiaryCompilationViewHolder(tertiaryBinding, this.onContentClick, this.onShowAllClick, this.onDirectPlayClick, this.onFavoriteClick, this.screenWidth);
                break;
            case 6:
                ConstraintListBinding pairedSecondaryBinding = ConstraintListBinding.inflate(inflater, parent, false);
                result = new PairedSecondaryCompilationViewHolder(pairedSecondaryBinding, this.onContentClick, this.onShowAllClick);
                break;
            case 7:
                // The divider uses its own compilation view layout and the wide holder a card list
                // layout, so neither can reuse views of the other types.
                CompilationViewBinding dividerItemBinding = CompilationViewBinding.inflate(inflater, parent, false);
                result = new CompilationViewHolder(dividerItemBinding, this.onContentClick, this.onShowAllClick);
                break;
            case 8:
                CardListItemBinding cardItemBinding = CardListItemBinding.inflate(inflater, parent, false);
                result = new WideCompilationHolder(cardItemBinding, this.onContentClick, this.onShowAllClick, this.screenWidth);
                break;
            default:
                ConstraintListBinding defaultConstraintBinding = ConstraintListBinding.inflate(inflater, parent, false);
                result = new ListCompilationHolder(defaultConstraintBinding, this.onContentClick, this.onShowAllClick);
                break;
        }
        return result;
    }

    /**
     * areContentsTheSame answers with sameContents and areItemsTheSame with sameItems.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback {
        /**
         * Called only for items sameItems already matched, to decide whether the row needs
         * rebinding.
         */
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return this.sameContents((CompilationItem)oldItem, (CompilationItem)newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return this.sameItems((CompilationItem)oldItem, (CompilationItem)newItem);
        }


        /**
         * Only the film lists are compared, so a change elsewhere in the compilation while its
         * films stay equal does not rebind the row.
         */
        public boolean sameContents(CompilationItem oldItem, CompilationItem newItem) {
            List oldFilms = oldItem.getCompilation().getFilms();
            List newFilms = newItem.getCompilation().getFilms();
            Log.i("CompilationsAdapter", "areContentsTheSame: oldItem: " + oldFilms + " newItem: " + newFilms);
            return Intrinsics.areEqual(oldItem.getCompilation().getFilms(), newItem.getCompilation().getFilms());
        }

        public boolean sameItems(CompilationItem oldItem, CompilationItem newItem) {
            // Items with the same compilation id count as the same row, so a reordered list moves
            // rows instead of recreating them.
            return Intrinsics.areEqual(oldItem.getCompilation().getId(), newItem.getCompilation().getId());
        }
    }
}
