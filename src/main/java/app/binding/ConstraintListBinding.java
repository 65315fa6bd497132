package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import r1.a_2;
import r1.b_2;

/**
 * Typed references to a list with its header texts, empty text, divider and button. Every one of
 * them is required.
 */
public final class ConstraintListBinding implements a_2 {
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
    * Children are checked in a fixed order, and id always names the current one. The first missing
    * view is reported through its resource name.
    */
   public static ConstraintListBinding bind(final View rootView) {
      int id = 2131362049;
      TextView titleText = (TextView)b_2.a(rootView, 2131362049);
      if (titleText != null) {
         id = 2131362050;
         TextView subtitleText = (TextView)b_2.a(rootView, 2131362050);
         if (subtitleText != null) {
            id = 2131362060;
            TextView dateText = (TextView)b_2.a(rootView, 2131362060);
            if (dateText != null) {
               id = 2131362076;
               RecyclerView recyclerView = (RecyclerView)b_2.a(rootView, 2131362076);
               if (recyclerView != null) {
                  id = 2131362108;
                  TextView emptyText = (TextView)b_2.a(rootView, 2131362108);
                  if (emptyText != null) {
                     id = 2131362132;
                     View divider = b_2.a(rootView, 2131362132);
                     if (divider != null) {
                        id = 2131362810;
                        MaterialButton button = (MaterialButton)b_2.a(rootView, 2131362810);
                        if (button != null) {
                           // The cast requires the root to be a ConstraintLayout.
                           return new ConstraintListBinding((ConstraintLayout)rootView, titleText, subtitleText, dateText, recyclerView, emptyText, divider, button);
                        }
                     }
                  }
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * This is the only inflate overload, so callers must supply the parent argument. The view is
    * attached afterwards, and bind receives the inflated root.
    */
   public static ConstraintListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558466, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout a() {
      return this.rootView;
   }
}
