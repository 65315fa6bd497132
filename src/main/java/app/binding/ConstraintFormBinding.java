/*
 * Binds ten child views of a form layout, including two TextInputLayouts with their edit fields
 * and two buttons, to public final fields behind a ConstraintLayout root. The inflate methods
 * build the tree from a layout resource and delegate to bind. bind resolves every child in a fixed
 * order and fails with a NullPointerException naming the first id it cannot find. Callers either
 * inflate a fresh tree or call bind on a tree that already exists; both paths end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintFormBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final Button button;
   public final Button actionButton;
   public final TextView titleText;
   public final TextView footerText;
   public final TextView subtitleText;
   public final TextView linkText;
   public final AppCompatEditText editText;
   public final TextInputLayout editLayout;
   public final AppCompatEditText secondEditText;
   public final TextInputLayout secondLayout;

   /**
    * The call in bind must pass arguments in this same parameter order, which differs from the
    * field order. Several parameters share a type, such as the three TextViews and the two
    * Buttons, so swapping two of them would compile but bind the wrong views.
    */
   private ConstraintFormBinding(ConstraintLayout rootView, Button button, TextView titleText, TextView subtitleText, AppCompatEditText editText, TextInputLayout editLayout, AppCompatEditText secondEditText, TextInputLayout secondLayout, Button actionButton, TextView footerText, TextView linkText) {
      this.rootView = rootView;
      this.button = button;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.editText = editText;
      this.editLayout = editLayout;
      this.secondEditText = secondEditText;
      this.secondLayout = secondLayout;
      this.actionButton = actionButton;
      this.footerText = footerText;
      this.linkText = linkText;
   }

   /**
    * Lookups run in sequence, each guarded by the previous success, and id is updated before each
    * one so the failure message points at the view that was missing. For example, if both edit
    * fields exist but the second TextInputLayout does not, the message names the seventh id
    * checked.
    */
   public static ConstraintFormBinding bind(final View rootView) {
      int id = 2131361840;
      Button button = ViewBindings.findChildViewById(rootView, 2131361840);
      if (button != null) {
         id = 2131361903;
         TextView titleText = ViewBindings.findChildViewById(rootView, 2131361903);
         if (titleText != null) {
            id = 2131362045;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131362045);
            if (subtitleText != null) {
               id = 2131362629;
               AppCompatEditText editText = ViewBindings.findChildViewById(rootView, 2131362629);
               if (editText != null) {
                  id = 2131362630;
                  TextInputLayout editLayout = ViewBindings.findChildViewById(rootView, 2131362630);
                  if (editLayout != null) {
                     id = 2131362636;
                     AppCompatEditText secondEditText = ViewBindings.findChildViewById(rootView, 2131362636);
                     if (secondEditText != null) {
                        id = 2131362637;
                        TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, 2131362637);
                        if (secondLayout != null) {
                           id = 2131362858;
                           Button actionButton = ViewBindings.findChildViewById(rootView, 2131362858);
                           if (actionButton != null) {
                              id = 2131362865;
                              TextView footerText = ViewBindings.findChildViewById(rootView, 2131362865);
                              if (footerText != null) {
                                 id = 2131362924;
                                 TextView linkText = ViewBindings.findChildViewById(rootView, 2131362924);
                                 if (linkText != null) {
                                    return new ConstraintFormBinding((ConstraintLayout)rootView, button, titleText, subtitleText, editText, editLayout, secondEditText, secondLayout, actionButton, footerText, linkText);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null; the resource name is used so the message is
      // readable.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * Convenience overload with no parent: the root is inflated without parent layout params and is
    * left unattached, so the caller must add getRoot() to a hierarchy itself.
    */
   public static ConstraintFormBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Always inflates detached and attaches afterwards, so the value handed to bind is the layout's
    * root and not parent. attachToParent true with a null parent fails in addView.
    */
   public static ConstraintFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558443, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
