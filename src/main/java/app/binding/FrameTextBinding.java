package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import r1.a_2;
import r1.b_2;

public final class FrameTextBinding implements a_2 {
   private final FrameLayout rootView;
   public final TextView textView;

   private FrameTextBinding(FrameLayout rootView, TextView textView) {
      this.rootView = rootView;
      this.textView = textView;
   }

   /**
    * The root must be a FrameLayout, or the cast throws. A missing child makes it throw
    * NullPointerException with the resource name.
    */
   public static FrameTextBinding bind(final View rootView) {
      TextView textView = (TextView)b_2.a(rootView, 2131362178);
      if (textView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131362178)));
      } else {
         return new FrameTextBinding((FrameLayout)rootView, textView);
      }
   }

   @Override
   public FrameLayout a() {
      return this.rootView;
   }
}
