/*
 * Binds the children of a layout whose root is a DrawerLayout, among them an app bar, a collapsing
 * toolbar, a navigation view and a toolbar, to public final fields. inflate creates the tree from
 * a layout resource, attaches it only on request and calls bind. bind resolves the children in a
 * fixed order and throws on the first that is absent. Unlike the children, the drawerLayout field
 * is not looked up: it is the root itself, so it and getRoot() return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerMainBinding implements ViewBinding {
   private final DrawerLayout rootView;
   public final AppBarLayout appBar;
   public final ConstraintLayout constraintLayout;
   public final LinearLayout linearLayout;
   public final Button button;
   public final CoordinatorLayout coordinatorLayout;
   public final CollapsingToolbarLayout collapsingToolbar;
   public final DrawerLayout drawerLayout;
   public final NavigationView navigationView;
   public final FrameLayout frameLayout;
   public final Toolbar toolbar;

   /**
    * Arguments are positional and several share a layout type, so bind must pass them in exactly
    * this order; drawerLayout and rootView receive the same instance.
    */
   private DrawerMainBinding(DrawerLayout rootView, AppBarLayout appBar, LinearLayout linearLayout, CoordinatorLayout coordinatorLayout, DrawerLayout drawerLayout, FrameLayout frameLayout, CollapsingToolbarLayout collapsingToolbar, NavigationView navigationView, Button button, ConstraintLayout constraintLayout, Toolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.linearLayout = linearLayout;
      this.coordinatorLayout = coordinatorLayout;
      this.drawerLayout = drawerLayout;
      this.frameLayout = frameLayout;
      this.collapsingToolbar = collapsingToolbar;
      this.navigationView = navigationView;
      this.button = button;
      this.constraintLayout = constraintLayout;
      this.toolbar = toolbar;
   }

   /**
    * Each lookup runs only when the previous one succeeded, with id updated first so that a null
    * result leaves the failing id in place for the exception. For example, if the NavigationView
    * is missing, the message names the sixth id assigned. A root that is not a DrawerLayout passes
    * the first three lookups and then fails the cast before the fourth lookup is reached.
    */
   public static DrawerMainBinding bind(final View rootView) {
      int id = 2131361904;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, 2131361904);
      if (appBar != null) {
         id = 2131362053;
         LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, 2131362053);
         if (linearLayout != null) {
            id = 2131362091;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, 2131362091);
            if (coordinatorLayout != null) {
               // Taken from the root by a cast rather than by a lookup, so id is left unchanged
               // here and this step cannot produce the missing-view error.
               DrawerLayout drawerLayout = (DrawerLayout)rootView;
               id = 2131362287;
               FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131362287);
               if (frameLayout != null) {
                  id = 2131362321;
                  CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, 2131362321);
                  if (collapsingToolbar != null) {
                     id = 2131362554;
                     NavigationView navigationView = ViewBindings.findChildViewById(rootView, 2131362554);
                     if (navigationView != null) {
                        id = 2131362718;
                        Button button = ViewBindings.findChildViewById(rootView, 2131362718);
                        if (button != null) {
                           id = 2131362744;
                           ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, 2131362744);
                           if (constraintLayout != null) {
                              id = 2131362932;
                              Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131362932);
                              if (toolbar != null) {
                                 return new DrawerMainBinding((DrawerLayout)rootView, appBar, linearLayout, coordinatorLayout, drawerLayout, frameLayout, collapsingToolbar, navigationView, button, constraintLayout, toolbar);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a null lookup; id names the child that was not found.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * Inflates with no parent, leaving the root detached and without parent layout params.
    */
   public static DrawerMainBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * inflate is told not to attach, so it returns the DrawerLayout root itself. A true
    * attachToParent with a null parent fails in addView.
    */
   public static DrawerMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558437, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public DrawerLayout getRoot() {
      return this.rootView;
   }
}
