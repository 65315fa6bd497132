/*
 * Gives typed access to the views of one wide film card. The card holds a clickable poster card
 * with poster, age icon and new badge, a play button, a title, two rating texts, genres, details
 * and info texts, a favourite button and a progress bar. inflate inflates film_item unattached,
 * adds it to the parent when asked, and passes the root to bind, which looks up every child by id
 * in order and either builds the binding or throws. TertiaryCompilationViewHolder's
 * ContentViewHolder casts its binding to this type and fills these views on each bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import life.com.by.tvplus.R;

/**
 * Typed references to a wide film card with its details, play and favourite buttons (layout film_item).
 * Every listed child is required.
 */
public final class FilmItemBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of another type throws ClassCastException
   * after all lookups pass.
   */
  private final ConstraintLayout rootView;

  /**
   * TertiaryCompilationViewHolder routes item clicks through this card, while playButton and
   * favoriteButton carry their own listeners.
   */
  public final CardView posterView;
  public final ImageView posterImage;
  public final ImageView ageIcon;
  public final ImageView badge;
  public final ImageButton playButton;
  public final TextView titleText;
  public final TextView ratingText;
  public final TextView secondRatingText;
  public final TextView genresText;
  public final TextView detailsText;
  public final TextView infoText;
  /**
   * A MaterialButton so its icon can be swapped between heart and heart_outline; its tag holds the
   * favorite flag that TertiaryCompilationViewHolder reads on click.
   */
  public final MaterialButton favoriteButton;
  /**
   * Shown in place of favoriteButton while a favorite change is in progress, and hidden again on
   * each bind.
   */
  public final ProgressBar progressBar;

  private FilmItemBinding(final ConstraintLayout rootView, final CardView posterView, final ImageView posterImage, final ImageView ageIcon, final ImageView badge, final ImageButton playButton, final TextView titleText, final TextView ratingText, final TextView secondRatingText, final TextView genresText, final TextView detailsText, final TextView infoText, final MaterialButton favoriteButton, final ProgressBar progressBar) {
    this.rootView = rootView;
    this.posterView = posterView;
    this.posterImage = posterImage;
    this.ageIcon = ageIcon;
    this.badge = badge;
    this.playButton = playButton;
    this.titleText = titleText;
    this.ratingText = ratingText;
    this.secondRatingText = secondRatingText;
    this.genresText = genresText;
    this.detailsText = detailsText;
    this.infoText = infoText;
    this.favoriteButton = favoriteButton;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FilmItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * ContentAdapter calls this with its parent and false, then replaces the root's layout params to
   * set the card width; a true attachToParent needs a non-null parent.
   */
  public static FilmItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without
    // attaching it.
    View root = inflater.inflate(R.layout.film_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing child, whose id the exception names.
   */
  public static FilmItemBinding bind(final View rootView) {
    // Records the id in progress so the throw below can name the missing child.
    int id;
    // A break from any lookup skips the return and reaches the throw.
    missingId: {
      id = R.id.film_item_poster_card;
      CardView posterView = ViewBindings.findChildViewById(rootView, id);
      if (posterView == null) {
        break missingId;
      }

      id = R.id.film_item_poster;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.film_item_age;
      ImageView ageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ageIcon == null) {
        break missingId;
      }

      id = R.id.film_item_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.film_item_play;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.film_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.film_item_rating;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.film_item_second_rating;
      TextView secondRatingText = ViewBindings.findChildViewById(rootView, id);
      if (secondRatingText == null) {
        break missingId;
      }

      id = R.id.film_item_genres;
      TextView genresText = ViewBindings.findChildViewById(rootView, id);
      if (genresText == null) {
        break missingId;
      }

      id = R.id.film_item_details;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.film_item_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.film_item_favorite;
      MaterialButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.film_item_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view, so no field is null.
      return new FilmItemBinding((ConstraintLayout) rootView, posterView, posterImage, ageIcon, badge, playButton, titleText, ratingText, secondRatingText, genresText, detailsText, infoText, favoriteButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of inflate and bind need not catch it, and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
