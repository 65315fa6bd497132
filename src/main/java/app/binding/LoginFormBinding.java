/*
 * Gives typed access to a ConstraintLayout form with three edit texts, three TextInputLayouts,
 * four buttons, three Group helpers, a progress bar and three text views. inflate builds the view
 * tree from a layout resource and, only if asked, adds it to the parent before calling bind. bind
 * finds each of the seventeen children by id in a fixed order and breaks out at the first lookup
 * that returns null, throwing a NullPointerException with that view's resource name. If every
 * lookup succeeds, it passes all seventeen views to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * emailInput and emailLayout are bound as separate fields, so the typed text and the
   * TextInputLayout's own settings are reached through different objects.
   */
  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * A Group applies its visibility to every view it references, so toggling one shows or hides
   * several views at once. Which views a Group references is set in the layout, not here.
   */
  @NonNull
  public final Group groupActions;

  @NonNull
  public final Group groupEmail;

  @NonNull
  public final Group groupPassword;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Button backButton;

  /**
   * Buttons, edit texts and TextInputLayouts each appear several times with the same type, so the
   * argument list in bind must follow this order exactly; a swap compiles and binds the wrong
   * view.
   */
  private LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull AppCompatEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull Group groupActions, @NonNull Group groupEmail,
      @NonNull Group groupPassword, @NonNull AppCompatEditText passwordInput,
      @NonNull TextInputLayout passwordLayout, @NonNull ProgressBar progressBar,
      @NonNull Button resendButton, @NonNull AppCompatEditText codeInput,
      @NonNull TextInputLayout codeLayout, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull TextView hintText, @NonNull Button backButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.groupActions = groupActions;
    this.groupEmail = groupEmail;
    this.groupPassword = groupPassword;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
    this.resendButton = resendButton;
    this.codeInput = codeInput;
    this.codeLayout = codeLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.hintText = hintText;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(2131558522, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set, for the error message.
    int id;
    missingId: {
      // Lookups run in ascending id order, not in the constructor's order. The lookup order only
      // affects which absent view is named when several are missing.
      id = 2131361869;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131361884;
      // The found view is cast to AppCompatEditText at this assignment, so another class under the
      // id throws ClassCastException instead of reaching the missing-view path.
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131361885;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = 2131362019;
      Group groupActions = ViewBindings.findChildViewById(rootView, id);
      if (groupActions == null) {
        break missingId;
      }

      id = 2131362127;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131362628;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362639;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362640;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131362641;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = 2131362642;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = 2131362716;
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = 2131362731;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362805;
      Group groupEmail = ViewBindings.findChildViewById(rootView, id);
      if (groupEmail == null) {
        break missingId;
      }

      id = 2131362988;
      Group groupPassword = ViewBindings.findChildViewById(rootView, id);
      if (groupPassword == null) {
        break missingId;
      }

      id = 2131362989;
      AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131362990;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = 2131362991;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child is found, so a missing
      // child is reported before a wrong root type.
      return new LoginFormBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          emailInput, emailLayout, groupActions, groupEmail, groupPassword, passwordInput,
          passwordLayout, progressBar, resendButton, codeInput, codeLayout, titleText, messageText,
          hintText, backButton);
    }
    // id holds the last value assigned before the break, which is the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
