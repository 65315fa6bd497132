/*
 * Gives typed access to a ConstraintLayout screen with label and value text pairs, two plain
 * divider views, a barrier, a group and a material button. inflate creates the tree from a layout
 * resource without attaching it, optionally adds it to the parent, then calls bind. bind looks up
 * the seventeen children by id in a fixed order and stops at the first one absent, reporting it by
 * resource name in a NullPointerException. The private constructor runs only when every lookup
 * succeeds, so an instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * A ConstraintLayout Barrier is a helper that is positioned from the views it references and
   * draws nothing itself; it is bound here so callers can reach it.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * changing it affects several of these fields at once.
   */
  @NonNull
  public final Group detailsGroup;

  /**
   * Typed only as View, so any view class under this id is accepted and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelNote;

  @NonNull
  public final TextView labelPrice;

  @NonNull
  public final TextView labelStatus;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView valueDate;

  @NonNull
  public final TextView valueName;

  @NonNull
  public final TextView valueNote;

  @NonNull
  public final TextView valuePrice;

  @NonNull
  public final TextView valueStatus;

  /**
   * Most parameters are TextViews, and this list is ordered differently from the lookups in bind.
   * The call there must keep this order, because a swap between two TextViews compiles and binds
   * the wrong field.
   */
  private DetailsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull Barrier barrier, @NonNull Group detailsGroup, @NonNull View divider,
      @NonNull TextView footerText, @NonNull TextView labelDate, @NonNull TextView labelName,
      @NonNull TextView labelNote, @NonNull TextView labelPrice, @NonNull TextView labelStatus,
      @NonNull TextView labelTitle, @NonNull View secondDivider, @NonNull TextView valueDate,
      @NonNull TextView valueName, @NonNull TextView valueNote, @NonNull TextView valuePrice,
      @NonNull TextView valueStatus) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.barrier = barrier;
    this.detailsGroup = detailsGroup;
    this.divider = divider;
    this.footerText = footerText;
    this.labelDate = labelDate;
    this.labelName = labelName;
    this.labelNote = labelNote;
    this.labelPrice = labelPrice;
    this.labelStatus = labelStatus;
    this.labelTitle = labelTitle;
    this.secondDivider = secondDivider;
    this.valueDate = valueDate;
    this.valueName = valueName;
    this.valueNote = valueNote;
    this.valuePrice = valuePrice;
    this.valueStatus = valueStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root.
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(2131558523, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set, for the error message.
    int id;
    missingId: {
      // Ids are checked in ascending numeric order. That order decides which absent view the error
      // names when several are missing.
      id = 2131361917;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131361918;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131362319;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362693;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = 2131362818;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = 2131362893;
      TextView labelNote = ViewBindings.findChildViewById(rootView, id);
      if (labelNote == null) {
        break missingId;
      }

      id = 2131362952;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = 2131362955;
      TextView labelPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelPrice == null) {
        break missingId;
      }

      id = 2131362974;
      // The assignment casts the found view to MaterialButton, so another class under this id
      // throws ClassCastException instead of taking the missing-view path.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362975;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = 2131362976;
      TextView labelStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus == null) {
        break missingId;
      }

      id = 2131362995;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = 2131362996;
      TextView valueDate = ViewBindings.findChildViewById(rootView, id);
      if (valueDate == null) {
        break missingId;
      }

      id = 2131362997;
      TextView valueName = ViewBindings.findChildViewById(rootView, id);
      if (valueName == null) {
        break missingId;
      }

      id = 2131362998;
      TextView valueNote = ViewBindings.findChildViewById(rootView, id);
      if (valueNote == null) {
        break missingId;
      }

      id = 2131362999;
      TextView valuePrice = ViewBindings.findChildViewById(rootView, id);
      if (valuePrice == null) {
        break missingId;
      }

      id = 2131363000;
      TextView valueStatus = ViewBindings.findChildViewById(rootView, id);
      if (valueStatus == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a missing child is reported before a
      // root of the wrong type would be.
      return new DetailsBinding((ConstraintLayout) rootView, actionButton, barrier, detailsGroup,
          divider, footerText, labelDate, labelName, labelNote, labelPrice, labelStatus, labelTitle,
          secondDivider, valueDate, valueName, valueNote, valuePrice, valueStatus);
    }
    // id still holds the value set just before the failed lookup, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
