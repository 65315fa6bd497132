/*
 * Gives typed access to the views of a layout that shows two film cards side by side. Each card
 * has a clickable card view, poster, age icon, badge, title, rating and info text. The inflate
 * methods inflate content_films6 without attaching it, add it to the parent themselves when asked,
 * then hand the root to bind. bind looks up each child by id in a fixed order and either builds
 * the binding once all are found or throws. The fields are set once in the constructor, and
 * getRoot returns the same root each time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import life.com.by.tvplus.R;

/**
 * Typed references to a pair of film cards side by side (layout content_films6).
 * Every listed child is required.
 */
public final class ContentFilms6Binding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; bind casts the given view, so a root of another
   * type throws ClassCastException, but only after every child lookup has passed.
   */
  private final ConstraintLayout rootView;

  /**
   * Fields come in left and right sets that match one to one, for example posterImage and
   * rightPosterImage, so code that fills one card can be mirrored for the other.
   */
  public final CardView leftClick;
  public final ImageView posterImage;
  public final ImageView ageIcon;
  public final ImageView badge;
  public final TextView titleText;
  public final TextView ratingText;
  public final TextView infoText;
  public final CardView rightClick;
  public final ImageView rightPosterImage;
  public final ImageView rightAgeIcon;
  public final ImageView rightBadge;
  public final TextView rightTitleText;
  public final TextView rightRatingText;
  public final TextView rightInfoText;

  /**
   * Private, so bind is the only way to make an instance, and it calls this only after every
   * lookup returned a view; the public fields are therefore never null.
   */
  private ContentFilms6Binding(final ConstraintLayout rootView, final CardView leftClick, final ImageView posterImage, final ImageView ageIcon, final ImageView badge, final TextView titleText, final TextView ratingText, final TextView infoText, final CardView rightClick, final ImageView rightPosterImage, final ImageView rightAgeIcon, final ImageView rightBadge, final TextView rightTitleText, final TextView rightRatingText, final TextView rightInfoText) {
    this.rootView = rootView;
    this.leftClick = leftClick;
    this.posterImage = posterImage;
    this.ageIcon = ageIcon;
    this.badge = badge;
    this.titleText = titleText;
    this.ratingText = ratingText;
    this.infoText = infoText;
    this.rightClick = rightClick;
    this.rightPosterImage = rightPosterImage;
    this.rightAgeIcon = rightAgeIcon;
    this.rightBadge = rightBadge;
    this.rightTitleText = rightTitleText;
    this.rightRatingText = rightRatingText;
    this.rightInfoText = rightInfoText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentFilms6Binding inflate(LayoutInflater inflater) {
    // With a null parent and false, addView never runs, but the inflater has no parent from which
    // to build the root's layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it.
   */
  public static ContentFilms6Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it may use parent for layout params but never attaches;
    // the next lines do the attaching instead.
    View root = inflater.inflate(R.layout.content_films6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing child, whose id the exception names.
   */
  public static ContentFilms6Binding bind(final View rootView) {
    // Holds the id being looked up, so after a break the code below the block knows which child
    // was missing.
    int id;
    // Each break leaves this labelled block and skips the return, landing on the throw below.
    missingId: {
      id = R.id.films6_left;
      CardView leftClick = ViewBindings.findChildViewById(rootView, id);
      if (leftClick == null) {
        break missingId;
      }

      id = R.id.films6_left_poster;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.films6_left_age;
      ImageView ageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ageIcon == null) {
        break missingId;
      }

      id = R.id.films6_left_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.films6_left_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.films6_left_rating;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.films6_left_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Right card lookups follow the same order as the left ones, so a missing left child is
      // reported before any right one is checked.
      id = R.id.films6_right;
      CardView rightClick = ViewBindings.findChildViewById(rootView, id);
      if (rightClick == null) {
        break missingId;
      }

      id = R.id.films6_right_poster;
      ImageView rightPosterImage = ViewBindings.findChildViewById(rootView, id);
      if (rightPosterImage == null) {
        break missingId;
      }

      id = R.id.films6_right_age;
      ImageView rightAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightAgeIcon == null) {
        break missingId;
      }

      id = R.id.films6_right_badge;
      ImageView rightBadge = ViewBindings.findChildViewById(rootView, id);
      if (rightBadge == null) {
        break missingId;
      }

      id = R.id.films6_right_title;
      TextView rightTitleText = ViewBindings.findChildViewById(rootView, id);
      if (rightTitleText == null) {
        break missingId;
      }

      id = R.id.films6_right_rating;
      TextView rightRatingText = ViewBindings.findChildViewById(rootView, id);
      if (rightRatingText == null) {
        break missingId;
      }

      id = R.id.films6_right_info;
      TextView rightInfoText = ViewBindings.findChildViewById(rootView, id);
      if (rightInfoText == null) {
        break missingId;
      }

      return new ContentFilms6Binding((ConstraintLayout) rootView, leftClick, posterImage, ageIcon, badge, titleText, ratingText, infoText, rightClick, rightPosterImage, rightAgeIcon, rightBadge, rightTitleText, rightRatingText, rightInfoText);
    }
    // Turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
