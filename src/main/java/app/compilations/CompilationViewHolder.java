package app.compilations;

import N1.f_2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.compilations3.CompilationItem;

import d6.l_2;

import databinding.CompilationViewBinding;

import e6.C_2;
import e6.m_2;

import films.FilmItem;

import io.sentry.android.core.w0_2;

import java.util.List;
import java.util.Locale;

import m6.i_2;

import util.Plurals;

/**
 * Shows a compilation as a header plus exactly three item slots, filled by the three bind methods.
 */
public final class CompilationViewHolder extends RecyclerView.F_2 {
    private final l_2 onContentClick;
    private final l_2 onCompilationClick;
    private final CompilationViewBinding binding;

    /**
     * viewBinding must be a CompilationViewBinding, because the cast below throws
     * ClassCastException for any other binding.
     */
    public CompilationViewHolder(r1.a_2 viewBinding, l_2 onContentClick, l_2 onCompilationClick) {
        super(viewBinding.a());
        this.onContentClick = onContentClick;
        this.onCompilationClick = onCompilationClick;
        binding = (CompilationViewBinding) viewBinding;
    }

    public void bind(final CompilationItem compilation) {
        // When the item list is null or empty, the holder only logs, and no view is updated or
        // given a listener.
        List<FilmItem> content = compilation.getInfo().getItems();

        if (content != null) {
            if (!content.isEmpty()) {
                binding.compilationTitle.setText(compilation.getInfo().getTitle());
                binding.compilationDescription.setText(compilation.getInfo().getDescription());
                binding.compilationRating.setText(String.valueOf(compilation.getInfo().getRating()));
                // The listener captures this bind's compilation. A null onCompilationClick makes
                // header clicks do nothing.
                binding.compilationHeader.setOnClickListener(v -> {
                    if (onCompilationClick != null) {
                        onCompilationClick.invoke(compilation);
                    }
                });

                // Fewer than three items: the first item fills every slot.
                final List<FilmItem> actualContent;
                // Both branches must yield at least three items, because slots 0 to 2 are read
                // below.
                if (content.size() >= 3) {
                    actualContent = S5.m_2.a0(content, 3);
                } else {
                    // content is non-empty here, so the supplier's get(0) always has an element.
                    actualContent = i_2.n(i_2.m(
                            i_2.f(new FirstItemSupplier(content)), 3
                    ));
                }

                bindFirstItem(actualContent.get(0));
                bindSecondItem(actualContent.get(1));
                bindThirdItem(actualContent.get(2));
            } else {
                w0_2.d(
                        "CompilationsAdapter",
                        "Content is empty for compilation " + compilation.getInfo().getTitle()
                );
            }
        } else {
            w0_2.d(
                    "CompilationsAdapter",
                    "Content is null for compilation " + compilation.getInfo().getTitle()
            );
        }
    }

    private void bindFirstItem(final FilmItem content) {
        Context context = binding.a().getContext();

        com.bumptech.glide.b_2.t(context)
                .l(new f_2()
                        .f(z1.a_2.d)
                        .h()
                        .g()
                        .j(R.drawable.movie_preview_placeholder))
                .u(content.getImageUrl())
                .B0(binding.firstItemPoster);

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so slot layouts stay
        // aligned whether or not an icon is set.
        Number iconRes = content.getIconRes();
        if (iconRes != null) {
            binding.firstItemIcon.setImageResource(iconRes.intValue());
            binding.firstItemIcon.setVisibility(View.VISIBLE);
        } else {
            binding.firstItemIcon.setVisibility(View.INVISIBLE);
        }

        C_2 stringCompanion = C_2.a;
        // One decimal in the device locale. For example, 8.46 becomes "8.5", and a comma-decimal
        // locale gives "8,5".
        binding.firstItemRating.setText(
                String.format(Locale.getDefault(), "%.1f", content.getRating())
        );

        // A null count still picks a form as if it were 0, while the text in front of the form
        // shows the count unchanged.
        binding.firstItemSubtitle.setText(m_2.a(content.getType(), "film") ? content.getSubtitle() : (
                content.getCount() + " " + Plurals.select(
                        content.getCount() != null ? content.getCount() : 0,
                        new String[] {
                                context.getString(R.string.multiple_items),
                                context.getString(R.string.two_items),
                                context.getString(R.string.one_item),
                        }
                )
        ));

        // The listener is set again on every bind, so a recycled holder reports the item from its
        // latest bind. A null onContentClick ignores clicks.
        binding.firstItemLayout.setOnClickListener(v -> {
            if (onContentClick != null) {
                onContentClick.invoke(content);
            }
        });
    }

    /**
     * Same steps as bindFirstItem, applied to the second slot's views.
     */
    private void bindSecondItem(final FilmItem content) {
        Context context = binding.a().getContext();

        com.bumptech.glide.b_2.t(context)
                .l(new f_2()
                        .f(z1.a_2.d)
                        .h()
                        .g()
                        .j(R.drawable.movie_preview_placeholder))
                .u(content.getImageUrl())
                .B0(binding.secondItemPoster);

        Number iconRes = content.getIconRes();
        if (iconRes != null) {
            binding.secondItemIcon.setImageResource(iconRes.intValue());
            binding.secondItemIcon.setVisibility(View.VISIBLE);
        } else {
            binding.secondItemIcon.setVisibility(View.INVISIBLE);
        }

        C_2 stringCompanion = C_2.a;
        binding.secondItemRating.setText(
                String.format(Locale.getDefault(), "%.1f", content.getRating())
        );

        binding.secondItemSubtitle.setText(m_2.a(content.getType(), "film") ? content.getSubtitle() : (
                content.getCount() + " " + Plurals.select(
                        content.getCount() != null ? content.getCount() : 0,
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
     * Same steps as bindFirstItem, applied to the third slot's views.
     */
    private void bindThirdItem(final FilmItem content) {
        Context context = binding.a().getContext();

        com.bumptech.glide.b_2.t(context)
                .l(new f_2()
                        .f(z1.a_2.d)
                        .h()
                        .g()
                        .j(R.drawable.movie_preview_placeholder))
                .u(content.getImageUrl())
                .B0(binding.thirdItemPoster);

        Number iconRes = content.getIconRes();
        if (iconRes != null) {
            binding.thirdItemIcon.setImageResource(iconRes.intValue());
            binding.thirdItemIcon.setVisibility(View.VISIBLE);
        } else {
            binding.thirdItemIcon.setVisibility(View.INVISIBLE);
        }

        C_2 stringCompanion = C_2.a;
        binding.thirdItemRating.setText(
                String.format(Locale.getDefault(), "%.1f", content.getRating())
        );

        binding.thirdItemSubtitle.setText(m_2.a(content.getType(), "film") ? content.getSubtitle() : (
                content.getCount() + " " + Plurals.select(
                        content.getCount() != null ? content.getCount() : 0,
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
