/*
 * Binds the single TextView child of a FrameLayout root so callers can reach it as a field. There
 * is no inflate method, so an existing view tree must be passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding implements ViewBinding {
   private final FrameLayout rootView;
   public final TextView textView;

   private FrameTextBinding(FrameLayout rootView, TextView textView) {
      this.rootView = rootView;
      this.textView = textView;
   }

   /**
    * With only one lookup, the id is used directly in the error message instead of being tracked
    * in a variable.
    */
   public static FrameTextBinding bind(final View rootView) {
      TextView textView = ViewBindings.findChildViewById(rootView, 2131362178);
      if (textView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131362178)));
      } else {
         return new FrameTextBinding((FrameLayout)rootView, textView);
      }
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
