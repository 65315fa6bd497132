/*
 * Binds one movie card: sizes the poster from the list width and a column ratio, loads the poster
 * image, fills title, rating and a year or season line, and shows a price badge chosen from the
 * content's purchase and price data. The hosting activity doubles as the ContentListener when it
 * implements that interface; it supplies the list width and receives card clicks. Each bind
 * recomputes these values and replaces the card's click listener, so a recycled holder shows the
 * latest content, except the badge when prices are absent.
 */
package app.ui.movies;

import adapter.InflatedViewHolder;

import app.seasons.ContentListener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import app.utils.DimensUtils;

import java.util.Arrays;
import java.util.Locale;

import life.com.by.tvplus.App;
import life.com.by.tvplus.R;
import life.com.by.tvplus.server.api.v2.model.Billing.PriceTypeResponse;
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse;
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.RatingResponse;

public final class MovieViewHolder extends InflatedViewHolder {
    /**
     * Static, so every holder shares it. bind subtracts the dpToPx value of COLUMNS * 4 (32 by
     * default) from the listener's width.
     */
    private static int COLUMNS = 8;
    private final Activity activity;
    /**
     * Application context taken from the activity; used for resources, dp conversion and Glide, so
     * image requests follow the application's lifetime rather than the activity's.
     */
    private Context appContext;
    /**
     * Overwritten on every bind with the width in pixels left for the poster row after the side
     * margins.
     */
    private Integer cachedWidth;
    private final double columnRatio;
    private final CardView cardView;
    private final ImageView posterView;
    private final View purchaseBackground;
    private final TextView purchaseTextView;
    private final TextView ratingView;
    private final TextView titleView;
    private final TextView yearView;

    /**
     * Trailers go to onContentClicked with the whole content object; every other type, null
     * included, is opened by its new id, name and type. With no listener the click does nothing.
     */
    private static final void onCardClick(ContentResponse movie, ContentListener contentListener, String filter, int position, View it) {
        Intrinsics.checkNotNullParameter(movie, "$movie");
        if (Intrinsics.areEqual(movie.getType(), "trailer")) {
            if (contentListener != null) {
                contentListener.onContentClicked(movie, filter, position);
            }
        } else if (contentListener != null) {
            contentListener.openContent(movie.getNewId(), filter, movie.getName(), position, movie.getType());
        }
    }

    public MovieViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity, double columnRatio) {
        // The resource id passed up selects the card layout the base holder inflates.
        super(inflater, 2131558557, parent);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.columnRatio = columnRatio;
        View findViewById = this.itemView.findViewById(R.id.movieTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.movieTitle)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = this.itemView.findViewById(R.id.moviePoster);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.moviePoster)");
        this.posterView = (ImageView) findViewById2;
        View findViewById3 = this.itemView.findViewById(R.id.card_view);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.card_view)");
        this.cardView = (CardView) findViewById3;
        View findViewById4 = this.itemView.findViewById(R.id.movieRating);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.movieRating)");
        this.ratingView = (TextView) findViewById4;
        View findViewById5 = this.itemView.findViewById(R.id.movieYear);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.movieYear)");
        this.yearView = (TextView) findViewById5;
        View findViewById6 = this.itemView.findViewById(R.id.content_purchase_type_background);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.…purchase_type_background)");
        this.purchaseBackground = findViewById6;
        View findViewById7 = this.itemView.findViewById(R.id.content_purchase_type_text);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.…ntent_purchase_type_text)");
        this.purchaseTextView = (TextView) findViewById7;
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        this.appContext = applicationContext;
    }

    /**
     * The activity serves as the listener only when it implements ContentListener; a null result
     * disables clicks and makes bind fall back to the screen width.
     */
    private final ContentListener getListener() {
        Activity activity = this.activity;
        if (activity instanceof ContentListener) {
            return (ContentListener) activity;
        }
        return null;
    }

    /**
     * Called by the adapter with an empty filter and the adapter position, which both end up in
     * the click callbacks. Requires movie.getRating() to be non-null, since the check below throws
     * otherwise.
     */
    public final void bind(final ContentResponse movie, final String filter, final int position) {
        Intrinsics.checkNotNullParameter(movie, "movie");
        ContentListener listener = getListener();
        ViewGroup.LayoutParams layoutParams = this.posterView.getLayoutParams();
        // Without a listener, the screen's width stands in for the listener's width.
        if (listener != null) {
            // For example, a list width of 1080 px minus a 96 px margin leaves 984 px.
            this.cachedWidth = Integer.valueOf(listener.getListWidth() - DimensUtils.dpToPx(COLUMNS * 4, this.appContext));
        } else {
            this.cachedWidth = Integer.valueOf(this.appContext.getResources().getDisplayMetrics().widthPixels - DimensUtils.dpToPx(COLUMNS * 4, this.appContext));
        }
        Integer width = this.cachedWidth;
        // Cannot fail here, since both branches above have just assigned a value.
        Intrinsics.checkNotNull(width);
        // poster width is the available width split by the column ratio, height keeps the poster aspect
        double posterWidth = width.intValue() / this.columnRatio;
        // With 984 px and a ratio of 3.0 the poster is 328 px wide and 466 px high, since the
        // casts drop the fraction of 466.7.
        layoutParams.width = (int) posterWidth;
        layoutParams.height = (int) (1.423d * posterWidth);
        this.posterView.setLayoutParams(layoutParams);
        // Caches the decoded image on disk, applies no animation or transformation, and shows a
        // placeholder drawable while the poster loads.
        Glide.with(this.appContext).applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).dontAnimate().dontTransform().placeholder(2131230966)).load(movie.getPoster()).into(this.posterView);
        this.titleView.setText(movie.getName() + "\n");
        TextView textView = this.ratingView;
        Locale locale = Locale.getDefault();
        RatingResponse rating = movie.getRating();
        Intrinsics.checkNotNull(rating);
        // One decimal in the device locale, so 7.46 shows as 7.5, or 7,5 where a comma is the
        // decimal separator.
        String format = String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(rating.kinopoisk)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
        textView.setText(format);
        // Only films set a year and only serials set a season count plus a suffix string. Other
        // types leave this text empty.
        this.yearView.setText("");
        if (Intrinsics.areEqual(movie.getType(), "film")) {
            TextView textView2 = this.yearView;
            String format2 = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(movie.getYear())}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "format(locale, format, *args)");
            textView2.setText(format2);
        }
        if (Intrinsics.areEqual(movie.getType(), "serial")) {
            TextView textView3 = this.yearView;
            String format3 = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(movie.getSeasonsNumber())}, 1));
            Intrinsics.checkNotNullExpressionValue(format3, "format(locale, format, *args)");
            // A serial with 3 seasons reads "3 " followed by the localized suffix.
            textView3.setText(format3 + " " + this.appContext.getResources().getString(2131952308));
        }
        // A non-empty active purchase hides the badge with INVISIBLE, so it keeps its space in the
        // layout. With no active purchase but null prices, nothing below runs, and the badge keeps
        // the visibility, colours and text of the holder's previous bind.
        if (TextUtils.isEmpty(movie.getActivePurchase())) {
            if (movie.getPrices() != null) {
                // Regular pricing wins over preorder, and preorder over one-time and rental
                // prices; the first two use fixed badge styles and labels.
                if (movie.getPrices().regular != null) {
                    View view = this.purchaseBackground;
                    Context context = App.Companion.getContext();
                    // The app-wide context must be set, or this check throws and binding stops.
                    Intrinsics.checkNotNull(context);
                    view.setBackground(ContextCompat.getDrawable(context, 2131230845));
                    TextView textView4 = this.purchaseTextView;
                    Context context2 = App.Companion.getContext();
                    Intrinsics.checkNotNull(context2);
                    textView4.setTextColor(ContextCompat.getColor(context2, 2131099752));
                    TextView textView5 = this.purchaseTextView;
                    Context context3 = App.Companion.getContext();
                    Intrinsics.checkNotNull(context3);
                    textView5.setText(context3.getString(2131952258));
                    // 0 is View.VISIBLE.
                    this.purchaseBackground.setVisibility(0);
                } else if (movie.getPrices().preorder != null) {
                    View view2 = this.purchaseBackground;
                    Context context4 = App.Companion.getContext();
                    Intrinsics.checkNotNull(context4);
                    // Same style as the price branch below, but with its own fixed label.
                    view2.setBackground(ContextCompat.getDrawable(context4, 2131230844));
                    TextView textView6 = this.purchaseTextView;
                    Context context5 = App.Companion.getContext();
                    Intrinsics.checkNotNull(context5);
                    textView6.setTextColor(ContextCompat.getColor(context5, 2131099751));
                    TextView textView7 = this.purchaseTextView;
                    Context context6 = App.Companion.getContext();
                    Intrinsics.checkNotNull(context6);
                    textView7.setText(context6.getString(2131952257));
                    this.purchaseBackground.setVisibility(0);
                } else {
                    // find the cheapest one-time or rental price, counting how often a cheaper one turned up
                    PriceTypeResponse priceTypeResponse = new PriceTypeResponse();
                    // Starts at 999, so only prices below 999 can be picked; if none is, the badge
                    // shows the price of the freshly created PriceTypeResponse.
                    float f = 999.0f;
                    int i = 0;
                    // Example: one-time 5.0 then 3.0 and rent 4.0 pick 5.0 (count 1) and 3.0
                    // (count 2); 4.0 is not lower, so 3.0 wins with a count of 2. One-time 3.0
                    // then 5.0 counts only 1, though two prices exist.
                    if (movie.getPrices().onetime != null) {
                        for (PriceTypeResponse priceTypeResponse2 : movie.getPrices().onetime) {
                            if (priceTypeResponse2.price < f) {
                                // Throws if the price list holds a null entry.
                                Intrinsics.checkNotNullExpressionValue(priceTypeResponse2, "prc");
                                priceTypeResponse = priceTypeResponse2;
                                f = priceTypeResponse2.price;
                                i++;
                            }
                        }
                    }
                    if (movie.getPrices().rent != null) {
                        for (PriceTypeResponse priceTypeResponse3 : movie.getPrices().rent) {
                            if (priceTypeResponse3.price < f) {
                                Intrinsics.checkNotNullExpressionValue(priceTypeResponse3, "prc");
                                priceTypeResponse = priceTypeResponse3;
                                f = priceTypeResponse3.price;
                                i++;
                            }
                        }
                    }
                    View view3 = this.purchaseBackground;
                    Context context7 = App.Companion.getContext();
                    Intrinsics.checkNotNull(context7);
                    view3.setBackground(ContextCompat.getDrawable(context7, 2131230844));
                    TextView textView8 = this.purchaseTextView;
                    Context context8 = App.Companion.getContext();
                    Intrinsics.checkNotNull(context8);
                    textView8.setTextColor(ContextCompat.getColor(context8, 2131099751));
                    // More than one improvement selects the "from" wording; one or none shows the
                    // plain cost text. Both format the float with the default locale.
                    if (i > 1) {
                        TextView textView9 = this.purchaseTextView;
                        StringCompanionObject appStrings2 = StringCompanionObject.INSTANCE;
                        Context context9 = App.Companion.getContext();
                        Intrinsics.checkNotNull(context9);
                        String string = context9.getString(R.string.purchase_type_cost_from);
                        Intrinsics.checkNotNullExpressionValue(string, "App.context!!.getString(….purchase_type_cost_from)");
                        String format4 = String.format(string, Arrays.copyOf(new Object[]{Float.valueOf(priceTypeResponse.price)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format4, "format(format, *args)");
                        textView9.setText(format4);
                    } else {
                        TextView textView10 = this.purchaseTextView;
                        StringCompanionObject appStrings3 = StringCompanionObject.INSTANCE;
                        Context context10 = App.Companion.getContext();
                        Intrinsics.checkNotNull(context10);
                        String string2 = context10.getString(R.string.purchase_type_cost);
                        Intrinsics.checkNotNullExpressionValue(string2, "App.context!!.getString(…tring.purchase_type_cost)");
                        String format5 = String.format(string2, Arrays.copyOf(new Object[]{Float.valueOf(priceTypeResponse.price)}, 1));
                        Intrinsics.checkNotNullExpressionValue(format5, "format(format, *args)");
                        textView10.setText(format5);
                    }
                    // Shown for every one-time or rental case, even when no price was picked.
                    this.purchaseBackground.setVisibility(0);
                }
            }
        } else {
            this.purchaseBackground.setVisibility(4);
        }
        // Replaces any earlier click listener; the lambda keeps this bind's movie, listener,
        // filter and position.
        this.cardView.setOnClickListener(view -> onCardClick(movie, listener, filter, position, view));
    }
}
