/*
 * Binds one movie or series record to a card: it sizes the card root, loads the poster with Glide,
 * and fills in the name, the rating, and either the year or a season count. The constructor looks
 * up the child views once and keeps the activity's application context. bind() then does all the
 * per-item work and installs a click handler that reports the item to the fragment when the
 * fragment implements ContentListener. Each bind recomputes the width, so a changed list width
 * takes effect on the next bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.seasons.ContentListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import app.utils.DimensUtils;
import app.utils.Plurals;

import java.util.Arrays;
import java.util.Locale;

import life.com.by.tvplus.server.api.v3.model.content.ContentResponse;
import life.com.by.tvplus.server.api.v3.model.content.Rating;

/**
 * One movie card; its width comes from the listener's count (the screen's width without a
 * listener) and the poster ratio.
 */
public final class MovieViewHolder extends InflatedViewHolder {
    /**
     * Spacing in dp. Three of these are subtracted from the available width before it is divided
     * by the poster ratio.
     */
    private static int spacing;
    /**
     * Holds the width last computed by bind(). It is overwritten on every bind and never read
     * outside that call.
     */
    private Integer cachedWidth;
    private final Fragment fragment;
    /**
     * Divisor of the available width: a value of 3 gives each card one third of it.
     */
    private final double posterRatio;
    private final TextView nameView;
    private final ImageView posterView;
    private final View rootView;
    private final TextView ratingView;
    private final TextView yearView;
    private Context context;

    static {
        MovieViewHolder.spacing = 8;
    }

    public MovieViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, Fragment fragment, double posterRatio) {
        super(layoutInflater, 2131558558, viewGroup);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.posterRatio = posterRatio;
        View viewById = this.itemView.findViewById(2131362464);
        Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.movieName)");
        this.nameView = (TextView) viewById;
        View viewById2 = this.itemView.findViewById(2131362465);
        Intrinsics.checkNotNullExpressionValue(viewById2, "itemView.findViewById(R.id.moviePoster)");
        this.posterView = (ImageView) viewById2;
        View viewById3 = this.itemView.findViewById(2131362467);
        Intrinsics.checkNotNullExpressionValue(viewById3, "itemView.findViewById(R.id.movieRoot)");
        this.rootView = viewById3;
        View viewById4 = this.itemView.findViewById(2131362466);
        Intrinsics.checkNotNullExpressionValue(viewById4, "itemView.findViewById(R.id.movieRating)");
        this.ratingView = (TextView) viewById4;
        View viewById5 = this.itemView.findViewById(2131362469);
        Intrinsics.checkNotNullExpressionValue(viewById5, "itemView.findViewById(R.id.movieYear)");
        this.yearView = (TextView) viewById5;
        // Resources, strings and Glide requests in this holder all go through this application
        // context rather than through the fragment.
        Context applicationContext = fragment.requireActivity().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "fragment.requireActivity().applicationContext");
        this.context = applicationContext;
    }

    /**
     * Click target. It passes the item's id, name and type, a fixed string resource, and the
     * adapter position captured at bind time as the offset. With no listener the click does
     * nothing.
     */
    private static final void onItemClick(ContentListener listener, ContentResponse content, MovieViewHolder holder, int offset, View it) {
        Intrinsics.checkNotNullParameter(content, "$movie");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        if (listener != null) {
            listener.openContent(content.getId(), holder.context.getString(2131952370), content.getName(), offset, content.getType());
        }
    }

    /**
     * Returns the fragment itself when it implements ContentListener, otherwise null. bind()
     * resolves it once per bind, and the click lambda captures that result.
     */
    private final ContentListener getListener() {
        Fragment fragment = this.fragment;
        if (fragment instanceof ContentListener) {
            return (ContentListener) fragment;
        }
        return null;
    }

    public final void bind(ContentResponse movie, int position) {
        Intrinsics.checkNotNullParameter(movie, "movie");
        ContentListener listener = getListener();
        ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
        if (listener != null) {
            // Example: getListWidth() 1080 and dpToPx(24) 72 give 1008; with posterRatio 3 the width
            // is 336 and the height 336 × 1.487 ≈ 499.
            cachedWidth = listener.getListWidth() - DimensUtils.dpToPx(MovieViewHolder.spacing * 3, this.context);
        } else {
            // Without a listener, the display width in pixels is used in place of the list width,
            // with the same 3 × spacing subtracted.
            cachedWidth = this.context.getResources().getDisplayMetrics().widthPixels - DimensUtils.dpToPx(MovieViewHolder.spacing * 3, this.context);
        }
        Integer num = cachedWidth;
        Intrinsics.checkNotNull(num);
        // Double division keeps the fraction until the casts below, which truncate toward zero.
        // For example, 1008 / 3.5 = 288.0, and 288 × 1.487 = 428.256 gives a height of 428.
        double width = num.intValue() / this.posterRatio;
        layoutParams.width = (int) width;
        // Poster height keeps a fixed ratio to its width
        layoutParams.height = (int) (width * 1.487);
        rootView.setLayoutParams(layoutParams);
        // Glide caches both the original and the transformed image on disk, shows a placeholder
        // while loading, and center-crops the poster into the fixed-size view.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(2131230966)).load(movie.getPoster()).apply(new RequestOptions().centerCrop()).into(posterView);
        nameView.setText(movie.getName() + "\n");
        Rating rating = movie.getRating();
        // The rating is formatted with one decimal in the device locale; for example, 7.25 shows
        // as 7.3 in an English locale or 7,3 in a German one.
        String format = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{rating != null ? rating.getKinopoisk() : null}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
        ratingView.setText(format);
        // Items without seasons info show the release year. Series show the season count followed
        // by a word that Plurals.select chooses from three string resources.
        if (movie.getSeasonsInfo() == null) {
            String format2 = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(movie.getYear())}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "format(locale, format, *args)");
            yearView.setText(format2);
        } else {
            String[] stringArray = {context.getResources().getString(2131952309), context.getResources().getString(2131952310), context.getResources().getString(2131952311)};
            String format3 = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(movie.getSeasonsInfo().getCount())}, 1));
            Intrinsics.checkNotNullExpressionValue(format3, "format(locale, format, *args)");
            yearView.setText(format3 + " " + Plurals.select(movie.getSeasonsInfo().getCount(), stringArray));
        }
        // The lambda captures this bind's listener, movie and position, so a click reports what
        // was bound last to this holder.
        rootView.setOnClickListener(view -> onItemClick(listener, movie, this, position, view));
    }
}
