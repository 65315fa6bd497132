/*
 * Wraps an inflated wide_item layout. inflate builds the view tree and hands it to bind, which
 * finds the six children by id and keeps them in final fields; getRoot returns the
 * ConstraintLayout root. The one-argument inflate passes a null parent and does not attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import life.com.by.tvplus.R;

/**
 * Typed references to a card of a wide compilation row (layout wide_item).
 * Every listed child is required.
 */
public final class WideItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView card;
  public final ImageView poster;
  public final ImageView badge;
  public final TextView rating;
  public final TextView subtitle;
  public final View divider;

  private WideItemBinding(final ConstraintLayout rootView, final CardView card, final ImageView poster, final ImageView badge, final TextView rating, final TextView subtitle, final View divider) {
    this.rootView = rootView;
    this.card = card;
    this.poster = poster;
    this.badge = badge;
    this.rating = rating;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WideItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WideItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and adds the view through addView below, while parent still
    // supplies the layout params; with attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.wide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing child, whose id the exception names.
   */
  public static WideItemBinding bind(final View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the missing child's id;
    // reaching the end of the block means every child was found.
    missingId: {
      id = R.id.wide_item_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.wide_item_poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.wide_item_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.wide_item_rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.wide_item_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.wide_item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new WideItemBinding((ConstraintLayout) rootView, card, poster, badge, rating, subtitle, divider);
    }
    // getResourceName gives the full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
