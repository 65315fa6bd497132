/*
 * Gives typed access to the nine child views of a card layout through public final fields, so
 * callers look each view up once instead of searching the tree themselves. inflate builds the view
 * tree from a layout resource, attaches it to a parent only when asked, and passes the new root to
 * bind. bind finds every child in a fixed order and builds the instance through the private
 * constructor. The root must be a CardView because bind casts it, and getRoot hands back that same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import life.com.by.tvplus.Views.TextViewLetterSpacing;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
   private final CardView rootView;
   public final Button button;
   public final Group group;
   public final ImageView imageView;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextViewLetterSpacing spacedText;
   public final TextView labelText;
   public final TextView detailText;
   public final View view;

   private CardItemBinding(CardView rootView, ImageView imageView, TextViewLetterSpacing spacedText, View view, Button button, Group group, TextView titleText, TextView subtitleText, TextView labelText, TextView detailText) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.spacedText = spacedText;
      this.view = view;
      this.button = button;
      this.group = group;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.labelText = labelText;
      this.detailText = detailText;
   }

   /**
    * Checks the children one at a time, nesting each lookup inside the success of the previous
    * one, so it stops at the first missing view. id is set just before each lookup, so when one
    * returns null it still holds that lookup's id. For example, if the image and spaced text are
    * found but the third lookup fails, the exception reports the third id's resource name. A root
    * of any type other than CardView can pass every lookup and then fail the cast.
    */
   public static CardItemBinding bind(final View rootView) {
      int id = 2131361870;
      ImageView imageView = ViewBindings.findChildViewById(rootView, 2131361870);
      if (imageView != null) {
         id = 2131361871;
         TextViewLetterSpacing spacedText = ViewBindings.findChildViewById(rootView, 2131361871);
         if (spacedText != null) {
            id = 2131362132;
            View view = ViewBindings.findChildViewById(rootView, 2131362132);
            if (view != null) {
               id = 2131362607;
               Button button = ViewBindings.findChildViewById(rootView, 2131362607);
               if (button != null) {
                  id = 2131362608;
                  Group group = ViewBindings.findChildViewById(rootView, 2131362608);
                  if (group != null) {
                     id = 2131362610;
                     TextView titleText = ViewBindings.findChildViewById(rootView, 2131362610);
                     if (titleText != null) {
                        id = 2131362611;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131362611);
                        if (subtitleText != null) {
                           id = 2131362612;
                           TextView labelText = ViewBindings.findChildViewById(rootView, 2131362612);
                           if (labelText != null) {
                              id = 2131362613;
                              TextView detailText = ViewBindings.findChildViewById(rootView, 2131362613);
                              if (detailText != null) {
                                 return new CardItemBinding((CardView)rootView, imageView, spacedText, view, button, group, titleText, subtitleText, labelText, detailText);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after some lookup returned null; getResourceName turns the numeric id into a
      // readable name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * Inflates with attachToParent false so the inflater returns the layout's own root rather than
    * the parent, then attaches by hand, so bind always receives the root it must cast. parent may
    * be null only when attachToParent is false, because addView is called on it otherwise.
    */
   public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558676, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public CardView getRoot() {
      return this.rootView;
   }
}
