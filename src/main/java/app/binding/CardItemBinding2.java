/*
 * Wraps an inflated card layout and its seven child views so callers reach them through typed
 * fields instead of repeated lookups. inflate builds the view tree from a layout resource and
 * hands it to bind. bind finds each child by id, throws an exception naming the first absent one,
 * and otherwise passes every view to the private constructor. The root is a CardView held twice:
 * as the private root returned by getRoot and as the public cardView field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView badgeView;

    /**
     * Several parameters share a type (TextView or ImageView), so the argument order in bind must
     * match this list exactly; a swap still compiles and binds the wrong view to a field.
     */
    private CardItemBinding2(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull TextView countText, @NonNull TextView dateText, @NonNull ImageView badgeView,
            @NonNull ImageView iconView, @NonNull ImageView arrowView, @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.countText = countText;
        this.dateText = dateText;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so the returned view is the layout's own root
        // and not the parent. Attaching happens separately below, and with attachToParent true the
        // parent must be non-null or addView throws.
        View root = inflater.inflate(2131558642, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        // A missing child leaves the block with its id set, for the error message.
        int id;
        missingId: {
            // The root card is also exposed as a child field.
            CardView cardView = (CardView) rootView;

            id = 2131362066;
            // Each lookup searches below the root, and the result is cast to the declared type at
            // the assignment. A view of another class under this id throws ClassCastException
            // instead of breaking out.
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = 2131362067;
            ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = 2131362071;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131362073;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = 2131362077;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362078;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362697;
            ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            // rootView is passed as both root and card, so getRoot() and cardView return the same
            // object.
            return new CardItemBinding2(cardView, cardView, countText, dateText, badgeView,
                    iconView,
                    arrowView, subtitleText, titleText);
        }
        // Reached only through a break, when id holds the first id in lookup order with no
        // matching view; getResourceName turns it into a resource name for the message. For
        // example, if both the badge and the date views are absent, only the badge id is reported,
        // because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
