/*
 * Binds ten children of a layout rooted in a DrawerLayout to public final fields, among them a
 * media3 PlayerView, a ProgressBar, a NavigationView, a ScrollView and a constraint Group. inflate
 * builds the tree from a layout resource and passes the root to bind. bind resolves each child in
 * a fixed order and throws a NullPointerException naming the first one it cannot find. getRoot
 * returns the DrawerLayout that bind cast, which is the same view that inflate produced.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerPlayerBinding implements ViewBinding {
   private final DrawerLayout rootView;
   public final Group group;
   public final NavigationView navigationView;
   public final ImageView imageView;
   public final LinearLayoutCompat contentLayout;
   public final ProgressBar progressBar;
   public final ScrollView scrollView;
   public final TextView textView;
   public final TextView footerText;
   public final PlayerView playerView;
   public final View view;

   /**
    * Parameter order matches the argument order in bind, not the field order. Because textView and
    * footerText are both TextViews, swapping them would compile yet bind the wrong views.
    */
   private DrawerPlayerBinding(DrawerLayout rootView, View view, Group group, ImageView imageView, TextView textView, ProgressBar progressBar, NavigationView navigationView, PlayerView playerView, ScrollView scrollView, LinearLayoutCompat contentLayout, TextView footerText) {
      this.rootView = rootView;
      this.group = group;
      this.imageView = imageView;
      this.textView = textView;
      this.progressBar = progressBar;
      this.navigationView = navigationView;
      this.playerView = playerView;
      this.scrollView = scrollView;
      this.contentLayout = contentLayout;
      this.footerText = footerText;
      this.view = view;
   }

   /**
    * Each lookup is nested in the success of the one before, and id is reassigned just ahead of
    * each so that a null result leaves the failing id for the exception. For example, if the
    * PlayerView is the only missing child, lookups one through six succeed and the message names
    * the seventh id. The cast to DrawerLayout happens only after all ten lookups succeed.
    */
   public static DrawerPlayerBinding bind(final View rootView) {
      int id = 2131362132;
      View view = ViewBindings.findChildViewById(rootView, 2131362132);
      if (view != null) {
         id = 2131362175;
         Group group = ViewBindings.findChildViewById(rootView, 2131362175);
         if (group != null) {
            id = 2131362646;
            ImageView imageView = ViewBindings.findChildViewById(rootView, 2131362646);
            if (imageView != null) {
               id = 2131362647;
               TextView textView = ViewBindings.findChildViewById(rootView, 2131362647);
               if (textView != null) {
                  id = 2131362648;
                  ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131362648);
                  if (progressBar != null) {
                     id = 2131362651;
                     NavigationView navigationView = ViewBindings.findChildViewById(rootView, 2131362651);
                     if (navigationView != null) {
                        id = 2131362652;
                        PlayerView playerView = ViewBindings.findChildViewById(rootView, 2131362652);
                        if (playerView != null) {
                           id = 2131362743;
                           ScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131362743);
                           if (scrollView != null) {
                              id = 2131362816;
                              LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, 2131362816);
                              if (contentLayout != null) {
                                 id = 2131362817;
                                 TextView footerText = ViewBindings.findChildViewById(rootView, 2131362817);
                                 if (footerText != null) {
                                    return new DrawerPlayerBinding((DrawerLayout)rootView, view, group, imageView, textView, progressBar, navigationView, playerView, scrollView, contentLayout, footerText);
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

      // getResourceName converts the failing numeric id into its resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * No parent: the root is inflated without parent layout params and left detached for the caller
    * to place.
    */
   public static DrawerPlayerBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflation never attaches, so bind receives the layout root; attaching is done here only when
    * requested.
    */
   public static DrawerPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558447, parent, false);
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
