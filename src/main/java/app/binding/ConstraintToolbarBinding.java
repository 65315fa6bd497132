/*
 * Wraps a ConstraintLayout root holding an ImageView, a FrameLayout and a Toolbar, which bind
 * resolves once and exposes as public final fields. The inflate overloads create the tree from a
 * layout resource and pass its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintToolbarBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final ImageView imageView;
   public final FrameLayout frameLayout;
   public final Toolbar toolbar;

   private ConstraintToolbarBinding(ConstraintLayout rootView, ImageView imageView, FrameLayout frameLayout, Toolbar toolbar) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.frameLayout = frameLayout;
      this.toolbar = toolbar;
   }

   /**
    * Stops at the first null lookup, and id then holds that lookup's id. For example, a missing
    * FrameLayout with a present ImageView yields a message naming the second id.
    */
   public static ConstraintToolbarBinding bind(final View rootView) {
      int id = 2131361913;
      ImageView imageView = ViewBindings.findChildViewById(rootView, 2131361913);
      if (imageView != null) {
         id = 2131362081;
         FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131362081);
         if (frameLayout != null) {
            id = 2131362932;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131362932);
            if (toolbar != null) {
               return new ConstraintToolbarBinding((ConstraintLayout)rootView, imageView, frameLayout, toolbar);
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * With a null parent the root gets no parent layout params and stays detached.
    */
   public static ConstraintToolbarBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates detached so bind gets the root itself; the parent is touched only when
    * attachToParent is true.
    */
   public static ConstraintToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558446, parent, false);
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
