package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding glue for card list items.
 */
public final class CardListItemBinding implements ViewBinding {
  /**
   * Owning layout for this binding.
   */
  private final ConstraintLayout rootView;

  /**
   * Action button for the card item.
   */
  public final Button actionButton;

  /**
   * Badge indicator for the item.
   */
  public final TextView badgeView;

  /**
   * Main content card container.
   */
  public final CardView card;

  /**
   * Detail text block.
   */
  public final TextView detailView;

  /**
   * Divider rule for card layout.
   */
  public final View divider;

  /**
   * Footer text block.
   */
  public final TextView footerView;

  /**
   * Media image for the item.
   */
  public final ImageView image;

  /**
   * Primary list content.
   */
  public final RecyclerView list;

  /**
   * Subtitle text for the item.
   */
  public final TextView subtitleView;

  /**
   * Title text for the item.
   */
  public final TextView titleView;

  /**
   * Create a binding glue instance.
   *
   * @param rootView the layout view backing the binding
   * @param image the media image view
   * @param divider the divider view
   * @param card the card container view
   * @param titleView the title text view
   * @param subtitleView the subtitle text view
   * @param detailView the detail text view
   * @param list the recycler list view
   * @param footerView the footer text view
   * @param actionButton the action button view
   * @param badgeView the badge text view
   */
  private CardListItemBinding(final ConstraintLayout rootView,
                              final ImageView image, final View divider,
                              final CardView card, final TextView titleView,
                              final TextView subtitleView,
                              final TextView detailView, final RecyclerView list,
                              final TextView footerView, final Button actionButton,
                              final TextView badgeView) {
    // Arguments arrive in a different order from the field declarations. Several share the
    // TextView type, so swapping two in the call from bind still compiles but binds the wrong
    // views.
    this.rootView = rootView;
    this.image = image;
    this.divider = divider;
    this.card = card;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.list = list;
    this.footerView = footerView;
    this.actionButton = actionButton;
    this.badgeView = badgeView;
  }

  @Override
  public ConstraintLayout getRoot() {
    // This is the same view passed to bind.
    return rootView;
  }

  /**
   * Binds the views found under the given root.
   *
   * @param rootView the layout view backing the binding
   * @return the view binding glue
   */
  public static CardListItemBinding bind(final View rootView) {
    int id;
    // Lookups run in ascending ID order and stop at the first null. The break leaves id at that
    // value, so only the first missing view is reported.
    missingId: {
      id = 2131362046;
      // Every one of the ten lookups must succeed or binding fails. A view found with the right ID
      // but the wrong type fails the implicit cast with ClassCastException.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362047;
      // Declared as View, so any view type with this ID is accepted; only its presence is checked.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362048;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131362049;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362050;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131362060;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = 2131362076;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362108;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131362810;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362953;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // The root is cast only after all ten views are found, so a root of another type is reported
      // here and not as a missing view.
      return new CardListItemBinding((ConstraintLayout) rootView, image, divider, card, titleView,
          subtitleView, detailView, list, footerView, actionButton, badgeView);
    }
    // This is reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so a caller never receives a partly bound
    // item.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and binds its views.
   *
   * @param inflater the inflater used to create the layout
   * @param group the parent layout the view is inflated for
   * @param isRoot whether to add the inflated view to the parent
   * @return the view binding glue
   */
  public static CardListItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup group, final boolean isRoot) {
    // The view is inflated without attaching, so layout parameters come from group. When isRoot is
    // true, group must be non-null because addView is called on it.
    final View root = inflater.inflate(2131558468, group, false);
    if (isRoot) {
      group.addView(root);
    }
    return bind(root);
  }
}
