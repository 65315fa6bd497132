package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding glue for compact card items.
 */
public final class CompactCardBinding implements ViewBinding {

  /**
   * Top-level container for the card content.
   */
  private final androidx.cardview.widget.CardView rootView;

  /**
   * Root card view representing the item layout.
   */
  public final androidx.cardview.widget.CardView card;

  /**
   * Footer image shown at the bottom of the card.
   */
  public final ImageView imageFooter;

  /**
   * Left image shown inside the card.
   */
  public final ImageView imageLeft;

  /**
   * Right image shown inside the card.
   */
  public final ImageView imageRight;

  /**
   * Primary label for the card.
   */
  public final TextView title;

  /**
   * Supporting text for the card.
   */
  public final TextView textOne;

  /**
   * Second supporting text for the card.
   */
  public final TextView textTwo;

  /**
   * Third supporting text for the card.
   */
  public final TextView textThree;

  /**
   * Create a binding glue instance.
   *
   * @param rootView the view that backs this binding
   * @param card the compact card view
   * @param title the card title view
   * @param imageLeft the left image view
   * @param imageRight the right image view
   * @param textOne the first text view
   * @param textTwo the second text view
   * @param textThree the third text view
   * @param imageFooter the footer image view
   */
  private CompactCardBinding(
      final androidx.cardview.widget.CardView rootView
  , final androidx.cardview.widget.CardView card
  , final TextView title
  , final ImageView imageLeft
  , final ImageView imageRight
  , final TextView textOne
  , final TextView textTwo
  , final TextView textThree
  , final ImageView imageFooter
  ) {
    // bind passes the same CardView as both rootView and card, so these two fields always refer to
    // one object.
    this.rootView = rootView;
    this.card = card;
    this.title = title;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.imageFooter = imageFooter;
  }


  @Override
  public androidx.cardview.widget.CardView getRoot() {
    // This is the same CardView that card also holds.
    return rootView;
  }


  /**
   * Binds the views found under the given root.
   *
   * @param rootView the view that hosts the card content
   * @return the view binding implementation
   */
  public static CompactCardBinding bind(final View rootView) {
      int id;
      missingId: {
          // This cast runs before any lookup, so a root that is not a CardView fails with
          // ClassCastException even when child views are also missing.
          androidx.cardview.widget.CardView _rootView = (androidx.cardview.widget.CardView) rootView;

      // The card is the root itself, so it comes from the cast above instead of a lookup. The
      // seven child lookups follow in ascending ID order and stop at the first null.
      id = 2131362066;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362067;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131362071;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131362073;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131362077;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131362078;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131362697;
      ImageView imageFooter = ViewBindings.findChildViewById(rootView, id);
      if (imageFooter == null) {
        break missingId;
      }

      // The first argument repeats the cast above, so rootView and card receive the same object.
      return new CompactCardBinding((androidx.cardview.widget.CardView) rootView, _rootView, title, imageLeft, imageRight
                                  , textOne, textTwo, textThree, imageFooter);
    }
    // This is reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the compact card layout and binds its views.
   *
   * @param inflater the inflater used to create the layout
   * @param group the parent group the view is inflated for
   * @param isRoot whether to add the inflated view to the parent
   * @return the view binding glue
   */
  public static CompactCardBinding inflate(LayoutInflater inflater,
                                           ViewGroup group, boolean isRoot) {
    // The view is inflated without attaching, so layout parameters come from group. When isRoot is
    // true, group must be non-null because addView is called on it.
    View rootView = inflater.inflate(2131558471, group, false);
    if (isRoot) {
      group.addView(rootView);
    }
    return CompactCardBinding.bind(rootView);
  }


}
