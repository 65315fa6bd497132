/*
 * Binds seven child views of a layout whose root is a ConstraintLayout, among them a RecyclerView
 * and a MaterialButton, to public final fields. inflate turns a layout resource into a detached
 * tree, attaches it when asked and hands the root to bind. bind resolves each child in a fixed
 * order and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintListBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final MaterialButton button;
   public final View divider;
   public final TextView dateText;
   public final TextView emptyText;
   public final TextView titleText;
   public final TextView subtitleText;
   public final RecyclerView recyclerView;

   private ConstraintListBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText, TextView dateText, RecyclerView recyclerView, TextView emptyText, View divider, MaterialButton button) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.dateText = dateText;
      this.recyclerView = recyclerView;
      this.emptyText = emptyText;
      this.divider = divider;
      this.button = button;
   }

   /**
    * Each lookup is nested in the success of the one before, and id tracks the current lookup so
    * the exception can name it. For example, a missing RecyclerView leaves the fourth id in place
    * for the message. With all seven children present, the root is cast to ConstraintLayout and
    * wrapped.
    */
   public static ConstraintListBinding bind(final View rootView) {
      int id = 2131362049;
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131362049);
      if (titleText != null) {
         id = 2131362050;
         TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131362050);
         if (subtitleText != null) {
            id = 2131362060;
            TextView dateText = ViewBindings.findChildViewById(rootView, 2131362060);
            if (dateText != null) {
               id = 2131362076;
               RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131362076);
               if (recyclerView != null) {
                  id = 2131362108;
                  TextView emptyText = ViewBindings.findChildViewById(rootView, 2131362108);
                  if (emptyText != null) {
                     id = 2131362132;
                     View divider = ViewBindings.findChildViewById(rootView, 2131362132);
                     if (divider != null) {
                        id = 2131362810;
                        MaterialButton button = ViewBindings.findChildViewById(rootView, 2131362810);
                        if (button != null) {
                           return new ConstraintListBinding((ConstraintLayout)rootView, titleText, subtitleText, dateText, recyclerView, emptyText, divider, button);
                        }
                     }
                  }
               }
            }
         }
      }

      // Runs only after a null lookup, with id still holding the id that failed.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * Passing false to the inflater keeps its return value the inflated root. The manual addView
    * afterwards gives the same attachment without changing what bind receives.
    */
   public static ConstraintListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558466, parent, false);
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
