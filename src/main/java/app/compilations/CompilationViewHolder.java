/*
 * Binds one compilation row in a RecyclerView: a header with title, description and rating, plus
 * three film cards. bind() reads the compilation's film list, trims or pads it to exactly three
 * entries and hands each to bindFirstItem, bindSecondItem or bindThirdItem. Each of these loads
 * the poster with Glide, shows or hides a badge, formats the rating, builds a subtitle and sets a
 * tap listener. Header taps send the whole CompilationItem to onCompilationClick, and card taps
 * send the single FilmItem to onContentClick; either callback may be null, and its taps are then
 * ignored.
 */
package app.compilations;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.compilations3.CompilationItem;
import life.com.by.tvplus.R;

import kotlin.jvm.functions.Function1;

import databinding.CompilationViewBinding;

import kotlin.jvm.internal.Intrinsics;

import app.films.FilmItem;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;
import java.util.Locale;

import kotlin.sequences.SequencesKt;

import app.utils.Plurals;

public final class CompilationViewHolder extends RecyclerView.ViewHolder {
    private final Function1 onContentClick;
    private final Function1 onCompilationClick;
    private final CompilationViewBinding binding;

    /**
     * viewBinding must be a CompilationViewBinding, or the cast below throws ClassCastException;
     * its root becomes the holder's itemView.
     */
    public CompilationViewHolder(androidx.viewbinding.ViewBinding viewBinding, Function1 onContentClick, Function1 onCompilationClick) {
        super(viewBinding.getRoot());
        this.onContentClick = onContentClick;
        this.onCompilationClick = onCompilationClick;
        binding = (CompilationViewBinding) viewBinding;
    }

    /**
     * Every text, image, visibility and listener is set again on each call, so a recycled holder
     * does not carry over the item it showed before. When the film list is null or empty, only a
     * debug line is logged and no view is touched.
     */
    public void bind(final CompilationItem compilation) {
        List<FilmItem> content = compilation.getCompilation().getFilms();

        if (content != null) {
            if (!content.isEmpty()) {
                binding.compilationTitle.setText(compilation.getCompilation().getTitle());
                binding.compilationDescription.setText(compilation.getCompilation().getDescription());
                binding.compilationRating.setText(String.valueOf(compilation.getCompilation().getRating()));
                // The listener is replaced on every bind so it captures the compilation bound now,
                // not one from an earlier position.
                binding.compilationHeader.setOnClickListener(v -> {
                    if (onCompilationClick != null) {
                        onCompilationClick.invoke(compilation);
                    }
                });

                // Fewer than three items: the first item fills every slot.
                final List<FilmItem> actualContent;
                if (content.size() >= 3) {
                    // Items past the third are dropped: with five films, only indexes 0, 1 and 2
                    // are shown.
                    actualContent = kotlin.collections.CollectionsKt.take(content, 3);
                } else {
                    // generateSequence calls FirstItemSupplier for each element, so take(…, 3)
                    // yields three references to content.get(0); for [A, B] the cards show A, A, A
                    // and B is not shown.
                    actualContent = SequencesKt.toList(SequencesKt.take(
                            SequencesKt.generateSequence(new FirstItemSupplier(content)), 3
                    ));
                }

                // Both branches leave exactly three entries, so get(0) to get(2) stay in range.
                bindFirstItem(actualContent.get(0));
                bindSecondItem(actualContent.get(1));
                bindThirdItem(actualContent.get(2));
            } else {
                SentryLogcatAdapter.d(
                        "CompilationsAdapter",
                        "Content is empty for compilation " + compilation.getCompilation().getTitle()
                );
            }
        } else {
            SentryLogcatAdapter.d(
                    "CompilationsAdapter",
                    "Content is null for compilation " + compilation.getCompilation().getTitle()
            );
        }
    }

    /**
     * Fills the first card's poster, badge, rating, subtitle and tap target from one FilmItem.
     */
    private void bindFirstItem(final FilmItem content) {
        Context context = binding.getRoot().getContext();

        // applyDefaultRequestOptions sets these options on the RequestManager for this Context, so
        // they also become defaults for its later loads. The placeholder shows until the image
        // arrives, and RESOURCE disk caching stores the decoded result.
        com.bumptech.glide.Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .placeholder(R.drawable.movie_preview_placeholder))
                .load(content.getImageUrl())
                .into(binding.firstItemPoster);

        // getBadge gives a drawable resource id or null. Both branches set visibility because a
        // recycled view may still show an earlier badge, and INVISIBLE keeps the icon's space in
        // the layout.
        Number iconRes = content.getBadge();
        if (iconRes != null) {
            binding.firstItemIcon.setImageResource(iconRes.intValue());
            binding.firstItemIcon.setVisibility(View.VISIBLE);
        } else {
            binding.firstItemIcon.setVisibility(View.INVISIBLE);
        }

        // One decimal place in the device locale: a rating of 8.04 becomes "8.0", or "8,0" where
        // the locale uses a decimal comma.
        binding.firstItemRating.setText(
                String.format(Locale.getDefault(), "%.1f", content.getRating())
        );

        // A type equal to "film" (a null-safe compare) shows the subtitle. Any other type shows
        // the episode count followed by a word that Plurals.select picks from the three strings,
        // with a null count passed to it as 0.
        binding.firstItemSubtitle.setText(Intrinsics.areEqual(content.getType(), "film") ? content.getSubtitle() : (
                content.getEpisodeCount() + " " + Plurals.select(
                        content.getEpisodeCount() != null ? content.getEpisodeCount() : 0,
                        new String[] {
                                context.getString(R.string.multiple_items),
                                context.getString(R.string.two_items),
                                context.getString(R.string.one_item),
                        }
                )
        ));

        // Captures this call's FilmItem; with fewer than three films, every card reports the same
        // first item.
        binding.firstItemLayout.setOnClickListener(v -> {
            if (onContentClick != null) {
                onContentClick.invoke(content);
            }
        });
    }

    /**
     * Same steps as bindFirstItem, written to the second card's views.
     */
    private void bindSecondItem(final FilmItem content) {
        Context context = binding.getRoot().getContext();

        com.bumptech.glide.Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .placeholder(R.drawable.movie_preview_placeholder))
                .load(content.getImageUrl())
                .into(binding.secondItemPoster);

        Number iconRes = content.getBadge();
        if (iconRes != null) {
            binding.secondItemIcon.setImageResource(iconRes.intValue());
            binding.secondItemIcon.setVisibility(View.VISIBLE);
        } else {
            binding.secondItemIcon.setVisibility(View.INVISIBLE);
        }

        binding.secondItemRating.setText(
                String.format(Locale.getDefault(), "%.1f", content.getRating())
        );

        binding.secondItemSubtitle.setText(Intrinsics.areEqual(content.getType(), "film") ? content.getSubtitle() : (
                content.getEpisodeCount() + " " + Plurals.select(
                        content.getEpisodeCount() != null ? content.getEpisodeCount() : 0,
                        new String[] {
                                context.getString(R.string.multiple_items),
                                context.getString(R.string.two_items),
                                context.getString(R.string.one_item),
                        }
                )
        ));

        binding.secondItemLayout.setOnClickListener(v -> {
            if (onContentClick != null) {
                onContentClick.invoke(content);
            }
        });
    }

    /**
     * Same steps as bindFirstItem for the third card's views; with a one- or two-item list it gets
     * content.get(0), as the other two cards do.
     */
    private void bindThirdItem(final FilmItem content) {
        Context context = binding.getRoot().getContext();

        com.bumptech.glide.Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .placeholder(R.drawable.movie_preview_placeholder))
                .load(content.getImageUrl())
                .into(binding.thirdItemPoster);

        Number iconRes = content.getBadge();
        if (iconRes != null) {
            binding.thirdItemIcon.setImageResource(iconRes.intValue());
            binding.thirdItemIcon.setVisibility(View.VISIBLE);
        } else {
            binding.thirdItemIcon.setVisibility(View.INVISIBLE);
        }

        binding.thirdItemRating.setText(
                String.format(Locale.getDefault(), "%.1f", content.getRating())
        );

        binding.thirdItemSubtitle.setText(Intrinsics.areEqual(content.getType(), "film") ? content.getSubtitle() : (
                content.getEpisodeCount() + " " + Plurals.select(
                        content.getEpisodeCount() != null ? content.getEpisodeCount() : 0,
                        new String[] {
                                context.getString(R.string.multiple_items),
                                context.getString(R.string.two_items),
                                context.getString(R.string.one_item),
                        }
                )
        ));

        binding.thirdItemLayout.setOnClickListener(v -> {
            if (onContentClick != null) {
                onContentClick.invoke(content);
            }
        });
    }
}
