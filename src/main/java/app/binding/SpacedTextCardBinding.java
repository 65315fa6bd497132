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

import life.com.by.tvplus.Views.TextViewLetterSpacing;

/**
 * Binding glue for spaced text cards.
 */
public final class SpacedTextCardBinding implements ViewBinding {
  /**
   * Owning layout for this binding.
   */
  private final ConstraintLayout rootView;

  /**
   * Letter-spaced text display for card content.
   */
  public final TextViewLetterSpacing spacedText;

  /**
   * Primary container for the card contents.
   */
  public final CardView card;

  /**
   * Footer image shown at the bottom of the card.
   */
  public final ImageView imageFooter;

  /**
   * Left image displayed in the card.
   */
  public final ImageView imageLeft;

  /**
   * Right image displayed in the card.
   */
  public final ImageView imageRight;

  /**
   * Primary label for the card.
   */
  public final TextView title;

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
   * @param textOne the first text label
   * @param textTwo the second text label
   * @param textThree the third text label
   * @param spacedText the spaced text display
   * @param imageFooter the footer image view
   */
  private SpacedTextCardBinding(final ConstraintLayout rootView,
                                final CardView card, final TextView title,
                                final ImageView imageLeft,
                                final ImageView imageRight,
                                final TextView textOne, final TextView textTwo,
                                final TextView textThree,
                                final TextViewLetterSpacing spacedText,
                                final ImageView imageFooter) {
    // bind passes these views by position. The TextView and ImageView arguments can be swapped
    // without a compile error, so this order must stay in step with the call in bind.
    this.rootView = rootView;
    this.card = card;
    this.title = title;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.spacedText = spacedText;
    this.imageFooter = imageFooter;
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
   * @return the binding glue
   */
  public static SpacedTextCardBinding bind(final View rootView) {
    int id;
    // Each failed lookup breaks here with id left at the ID that was not found, and the lookups
    // after it are skipped. The order runs in ascending ID.
    missingId: {
      id = 2131362059;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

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

      id = 2131362463;
      // The found view must be a TextViewLetterSpacing. Any other view with this ID fails the
      // implicit cast with ClassCastException, not with the missing-view error.
      TextViewLetterSpacing spacedText = ViewBindings.findChildViewById(rootView, id);
      if (spacedText == null) {
        break missingId;
      }

      id = 2131362697;
      ImageView imageFooter = ViewBindings.findChildViewById(rootView, id);
      if (imageFooter == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type is reported only after all nine child views
      // are found.
      return new SpacedTextCardBinding((ConstraintLayout) rootView, card, title, imageLeft,
          imageRight, textOne, textTwo, textThree, spacedText, imageFooter);
    }
    // getResourceName throws Resources.NotFoundException for an ID the resources do not know, and
    // that would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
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
  public static SpacedTextCardBinding inflate(final LayoutInflater inflater,
      final ViewGroup group, final boolean isRoot) {
    // The view is inflated without attaching, so layout parameters come from group. group must be
    // non-null when isRoot is true.
    final View root = inflater.inflate(2131558470, group, false);
    if (isRoot) {
      group.addView(root);
    }
    return bind(root);
  }
}
