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

import com.google.android.material.button.MaterialButton;

/**
 * Binding glue for detail panel layouts.
 */
public final class DetailPanelBinding implements ViewBinding {
  /**
   * Root layout for the detail panel.
   */
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Main card element for the detail panel.
   */
  public final androidx.cardview.widget.CardView cardTop;

  /**
   * Secondary card element for the detail panel.
   */
  public final androidx.cardview.widget.CardView cardBottom;

  /**
   * Divider under the top card.
   */
  public final View dividerTop;

  /**
   * Divider between the bottom card sections.
   */
  public final View dividerBottom;

  /**
   * Top-level button for the detail panel.
   */
  public final MaterialButton buttonTop;

  /**
   * Secondary button for the detail panel.
   */
  public final MaterialButton buttonBottom;

  /**
   * Footer image shown beneath the detail panel.
   */
  public final ImageView imageFooter;

  /**
   * Middle image shown in the detail panel.
   */
  public final ImageView imageMiddle;

  /**
   * Lower image shown in the detail panel.
   */
  public final ImageView imageBottom;

  /**
   * Icon for the top card section.
   */
  public final ImageView iconTop;

  /**
   * Icon for the middle card section.
   */
  public final ImageView iconMiddle;

  /**
   * Icon for the bottom card section.
   */
  public final ImageView iconBottom;

  /**
   * Title for the top card section.
   */
  public final TextView titleTop;

  /**
   * First text row in the middle section.
   */
  public final TextView textMiddleA;

  /**
   * Second text row in the middle section.
   */
  public final TextView textMiddleB;

  /**
   * Third text row in the middle section.
   */
  public final TextView textMiddleC;

  /**
   * Fourth text row in the middle section.
   */
  public final TextView textMiddleD;

  /**
   * Fifth text row in the middle section.
   */
  public final TextView textMiddleE;

  /**
   * First text row in the bottom section.
   */
  public final TextView textBottomA;

  /**
   * Second text row in the bottom section.
   */
  public final TextView textBottomB;

  /**
   * Third text row in the bottom section.
   */
  public final TextView textBottomC;

  /**
   * Fourth text row in the bottom section.
   */
  public final TextView textBottomD;

  /**
   * Fifth text row in the bottom section.
   */
  public final TextView textBottomE;

  /**
   * Primary title for the bottom section.
   */
  public final TextView titleBottom;

  /**
   * Create a new binding instance.
   *
   * @param rootView the layout view backing the binding
   * @param cardTop the top card container
   * @param titleTop the top section title
   * @param iconTop the top section icon
   * @param buttonTop the top section button
   * @param iconMiddle the middle section icon
   * @param textMiddleA the first middle text row
   * @param textMiddleB the second middle text row
   * @param textMiddleC the third middle text row
   * @param textMiddleD the fourth middle text row
   * @param textMiddleE the fifth middle text row
   * @param dividerTop the divider between top and middle sections
   * @param imageMiddle the middle section image
   * @param cardBottom the bottom card container
   * @param titleBottom the bottom section title
   * @param iconBottom the bottom section icon
   * @param buttonBottom the bottom section button
   * @param imageBottom the bottom section image
   * @param textBottomA the first bottom text row
   * @param textBottomB the second bottom text row
   * @param textBottomC the third bottom text row
   * @param textBottomD the fourth bottom text row
   * @param textBottomE the fifth bottom text row
   * @param dividerBottom the divider between bottom sections
   * @param imageFooter the footer image view
   */
  private DetailPanelBinding(final ConstraintLayout rootView,
                             final CardView cardTop, final TextView titleTop,
                             final ImageView iconTop,
                             final MaterialButton buttonTop,
                             final ImageView iconMiddle,
                             final TextView textMiddleA,
                             final TextView textMiddleB,
                             final TextView textMiddleC,
                             final TextView textMiddleD,
                             final TextView textMiddleE, final View dividerTop,
                             final ImageView imageMiddle,
                             final CardView cardBottom, final TextView titleBottom,
                             final ImageView iconBottom,
                             final MaterialButton buttonBottom,
                             final ImageView imageBottom,
                             final TextView textBottomA,
                             final TextView textBottomB,
                             final TextView textBottomC,
                             final TextView textBottomD,
                             final TextView textBottomE, final View dividerBottom,
                             final ImageView imageFooter) {
    // All 24 views are assigned by position from the single call in bind. Many share the TextView
    // or ImageView type, so swapping two there still compiles but binds the wrong views without
    // any error.
    this.rootView = rootView;
    this.cardTop = cardTop;
    this.titleTop = titleTop;
    this.iconTop = iconTop;
    this.buttonTop = buttonTop;
    this.iconMiddle = iconMiddle;
    this.textMiddleA = textMiddleA;
    this.textMiddleB = textMiddleB;
    this.textMiddleC = textMiddleC;
    this.textMiddleD = textMiddleD;
    this.textMiddleE = textMiddleE;
    this.dividerTop = dividerTop;
    this.imageMiddle = imageMiddle;
    this.cardBottom = cardBottom;
    this.titleBottom = titleBottom;
    this.iconBottom = iconBottom;
    this.buttonBottom = buttonBottom;
    this.imageBottom = imageBottom;
    this.textBottomA = textBottomA;
    this.textBottomB = textBottomB;
    this.textBottomC = textBottomC;
    this.textBottomD = textBottomD;
    this.textBottomE = textBottomE;
    this.dividerBottom = dividerBottom;
    this.imageFooter = imageFooter;
  }

  @Override
  public ConstraintLayout getRoot() {
    // This is the same view passed to bind, which inflate also adds to group when isRoot is true.
    return rootView;
  }

  /**
   * Binds the views found under the given root.
   *
   * @param rootView the view hierarchy containing the detail panel widgets
   * @return the view binding glue
   */
  public static DetailPanelBinding bind(final View rootView) {
    int id;
    // Any lookup returning null breaks out of this block with id left at that ID. The remaining
    // lookups are skipped, and only that first missing view appears in the error.
    missingId: {
      // Lookups run in ascending ID order, and the top and middle section views are checked before
      // the bottom ones. Adding a view here means adding a lookup, a constructor parameter and an
      // argument in the matching position.
      id = 2131361936;
      CardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = 2131361937;
      TextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      id = 2131361939;
      ImageView iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = 2131361940;
      // This view must be a MaterialButton. A plain Button or any other view with this ID fails
      // the implicit cast with ClassCastException, not with the missing-view error.
      MaterialButton buttonTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonTop == null) {
        break missingId;
      }

      id = 2131361941;
      ImageView iconMiddle = ViewBindings.findChildViewById(rootView, id);
      if (iconMiddle == null) {
        break missingId;
      }

      id = 2131361942;
      TextView textMiddleA = ViewBindings.findChildViewById(rootView, id);
      if (textMiddleA == null) {
        break missingId;
      }

      id = 2131361943;
      TextView textMiddleB = ViewBindings.findChildViewById(rootView, id);
      if (textMiddleB == null) {
        break missingId;
      }

      id = 2131361944;
      TextView textMiddleC = ViewBindings.findChildViewById(rootView, id);
      if (textMiddleC == null) {
        break missingId;
      }

      id = 2131361945;
      TextView textMiddleD = ViewBindings.findChildViewById(rootView, id);
      if (textMiddleD == null) {
        break missingId;
      }

      id = 2131361946;
      TextView textMiddleE = ViewBindings.findChildViewById(rootView, id);
      if (textMiddleE == null) {
        break missingId;
      }

      id = 2131361948;
      // Declared as View, so any view type with this ID passes; only its presence is checked.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131361949;
      ImageView imageMiddle = ViewBindings.findChildViewById(rootView, id);
      if (imageMiddle == null) {
        break missingId;
      }

      // The bottom section lookups run only if every earlier view was found. A failure above
      // leaves all of these unchecked.
      id = 2131362937;
      CardView cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = 2131362938;
      TextView titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = 2131362940;
      ImageView iconBottom = ViewBindings.findChildViewById(rootView, id);
      if (iconBottom == null) {
        break missingId;
      }

      id = 2131362941;
      // This view must be a MaterialButton, as with the top button; another type raises
      // ClassCastException.
      MaterialButton buttonBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottom == null) {
        break missingId;
      }

      id = 2131362942;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = 2131362943;
      TextView textBottomA = ViewBindings.findChildViewById(rootView, id);
      if (textBottomA == null) {
        break missingId;
      }

      id = 2131362944;
      TextView textBottomB = ViewBindings.findChildViewById(rootView, id);
      if (textBottomB == null) {
        break missingId;
      }

      id = 2131362945;
      TextView textBottomC = ViewBindings.findChildViewById(rootView, id);
      if (textBottomC == null) {
        break missingId;
      }

      id = 2131362946;
      TextView textBottomD = ViewBindings.findChildViewById(rootView, id);
      if (textBottomD == null) {
        break missingId;
      }

      id = 2131362947;
      TextView textBottomE = ViewBindings.findChildViewById(rootView, id);
      if (textBottomE == null) {
        break missingId;
      }

      id = 2131362948;
      // Declared as View, as with the top divider, so only its presence is checked.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = 2131362950;
      ImageView imageFooter = ViewBindings.findChildViewById(rootView, id);
      if (imageFooter == null) {
        break missingId;
      }

      // The root is cast only after all 24 child views are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view error.
      return new DetailPanelBinding((ConstraintLayout) rootView, cardTop, titleTop, iconTop,
          buttonTop, iconMiddle, textMiddleA, textMiddleB, textMiddleC, textMiddleD, textMiddleE,
          dividerTop, imageMiddle, cardBottom, titleBottom, iconBottom, buttonBottom, imageBottom,
          textBottomA, textBottomB, textBottomC, textBottomD, textBottomE, dividerBottom,
          imageFooter);
    }
    // This is reached only through a break, so id is the lookup that failed. getResourceName
    // throws Resources.NotFoundException if the ID is unknown, which would replace this message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown as NullPointerException carrying the resource name, so a caller never
    // receives a partly bound panel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the detail panel layout and binds its views.
   *
   * @param inflater the inflater used to create the layout
   * @param group the parent group the panel is inflated for
   * @param isRoot whether to add the inflated view to the parent
   * @return the view binding glue
   */
  public static DetailPanelBinding inflate(final LayoutInflater inflater,
      final ViewGroup group, final boolean isRoot) {
    // The view is inflated without attaching, so layout parameters come from group. When isRoot is
    // true, group must be non-null because addView is called on it.
    final View root = inflater.inflate(2131558473, group, false);
    if (isRoot) {
      group.addView(root);
    }
    return bind(root);
  }
}
