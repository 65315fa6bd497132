package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding glue for divider cards.
 */
public final class DividerCardBinding implements ViewBinding {
  /**
   * Owning layout for this binding.
   */
  private final androidx.cardview.widget.CardView rootView;

  /**
   * Top-level card container.
   */
  public final androidx.cardview.widget.CardView card;

  /**
   * Footer image of the card.
   */
  public final ImageView imageFooter;

  /**
   * Left image view for the card.
   */
  public final ImageView imageLeft;

  /**
   * Right image view for the card.
   */
  public final ImageView imageRight;

  /**
   * Primary title text for the card.
   */
  public final TextView title;

  /**
   * Divider line inside the card.
   */
  public final View divider;

  /**
   * First supporting text block.
   */
  public final TextView textOne;

  /**
   * Second supporting text block.
   */
  public final TextView textTwo;

  /**
   * Third supporting text block.
   */
  public final TextView textThree;

  /**
   * Create a binding glue instance.
   *
   * @param rootView the view backing this binding
   * @param card the top-level card view
   * @param title the primary title view
   * @param imageLeft the left image view
   * @param imageRight the right image view
   * @param divider the divider view
   * @param textOne the first text label
   * @param textTwo the second text label
   * @param textThree the third text label
   * @param imageFooter the footer image view
   */
  private DividerCardBinding(final androidx.cardview.widget.CardView rootView,
                             final androidx.cardview.widget.CardView card,
                             final TextView title, final ImageView imageLeft,
                             final ImageView imageRight, final View divider,
                             final TextView textOne, final TextView textTwo,
                             final TextView textThree, final ImageView imageFooter) {
    // bind passes the same CardView as both rootView and card. The arguments are positional, and
    // swapping two of the same type would still compile.
    this.rootView = rootView;
    this.card = card;
    this.title = title;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.divider = divider;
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
   * @param rootView the view backing the binding
   * @return the view binding instance
   */
  public static DividerCardBinding bind(final View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any missing-child check.
      androidx.cardview.widget.CardView _rootView = (androidx.cardview.widget.CardView) rootView;

      // The card is the root, so it is not looked up. The eight child lookups run in ascending ID
      // order, and the first null ends the search.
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

      id = 2131362072;
      // Declared as View, so any view type carrying this ID passes; only its presence is required.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // The first argument repeats the cast above, so rootView and card are one object.
      return new DividerCardBinding((androidx.cardview.widget.CardView) rootView, _rootView,
          title, imageLeft, imageRight, divider, textOne, textTwo, textThree, imageFooter);
    }
    // Only a break reaches this point, so id is always the lookup that returned null. Failure is
    // thrown, so no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the divider card layout and binds its views.
   *
   * @param inflater the inflater used to create the layout
   * @param group the parent group the card is inflated for
   * @param isRoot whether to add the inflated view to the parent
   * @return the view binding glue
   */
  public static DividerCardBinding inflate(final LayoutInflater inflater,
      final ViewGroup group, final boolean isRoot) {
    // The view is inflated without attaching, so layout parameters come from group. group must be
    // non-null when isRoot is true.
    final View rootView = inflater.inflate(2131558472, group, false);
    if (isRoot) {
      group.addView(rootView);
    }
    return DividerCardBinding.bind(rootView);
  }
}
