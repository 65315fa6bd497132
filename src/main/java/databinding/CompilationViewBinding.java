/*
 * Binds the compilation_view layout to typed view fields for one header and three items. inflate
 * builds the view tree and hands its root to bind, which looks up every child by id. bind calls
 * the private constructor only after all nineteen lookups return a view, so no field of a returned
 * binding is null. A missing view ends the lookups with an exception that names its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import life.com.by.tvplus.R;

/**
 * Typed references to a compilation row with a header and three items (layout compilation_view).
 * Every listed child is required.
 */
public final class CompilationViewBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; the header and item views are found
   * below it.
   */
  private final ConstraintLayout rootView;

  /**
   * Header views: the header layout and the title, description and rating text views.
   */
  public final LinearLayout compilationHeader;
  public final TextView compilationTitle;
  public final TextView compilationDescription;
  public final TextView compilationRating;
  /**
   * Each item has the same five views, a layout, poster, icon, rating and subtitle, repeated for
   * the second and third item.
   */
  public final LinearLayout firstItemLayout;
  public final ImageView firstItemPoster;
  public final ImageView firstItemIcon;
  public final TextView firstItemRating;
  public final TextView firstItemSubtitle;
  public final LinearLayout secondItemLayout;
  public final ImageView secondItemPoster;
  public final ImageView secondItemIcon;
  public final TextView secondItemRating;
  public final TextView secondItemSubtitle;
  public final LinearLayout thirdItemLayout;
  public final ImageView thirdItemPoster;
  public final ImageView thirdItemIcon;
  public final TextView thirdItemRating;
  public final TextView thirdItemSubtitle;

  /**
   * Only bind calls this, with every argument already checked to be non-null.
   */
  private CompilationViewBinding(final ConstraintLayout rootView, final LinearLayout compilationHeader, final TextView compilationTitle, final TextView compilationDescription, final TextView compilationRating, final LinearLayout firstItemLayout, final ImageView firstItemPoster, final ImageView firstItemIcon, final TextView firstItemRating, final TextView firstItemSubtitle, final LinearLayout secondItemLayout, final ImageView secondItemPoster, final ImageView secondItemIcon, final TextView secondItemRating, final TextView secondItemSubtitle, final LinearLayout thirdItemLayout, final ImageView thirdItemPoster, final ImageView thirdItemIcon, final TextView thirdItemRating, final TextView thirdItemSubtitle) {
    this.rootView = rootView;
    this.compilationHeader = compilationHeader;
    this.compilationTitle = compilationTitle;
    this.compilationDescription = compilationDescription;
    this.compilationRating = compilationRating;
    this.firstItemLayout = firstItemLayout;
    this.firstItemPoster = firstItemPoster;
    this.firstItemIcon = firstItemIcon;
    this.firstItemRating = firstItemRating;
    this.firstItemSubtitle = firstItemSubtitle;
    this.secondItemLayout = secondItemLayout;
    this.secondItemPoster = secondItemPoster;
    this.secondItemIcon = secondItemIcon;
    this.secondItemRating = secondItemRating;
    this.secondItemSubtitle = secondItemSubtitle;
    this.thirdItemLayout = thirdItemLayout;
    this.thirdItemPoster = thirdItemPoster;
    this.thirdItemIcon = thirdItemIcon;
    this.thirdItemRating = thirdItemRating;
    this.thirdItemSubtitle = thirdItemSubtitle;
  }

  /**
   * Returns the same root each time; the binding never replaces it.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams from a parent at inflation,
   * and the view is not attached.
   */
  public static CompilationViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated detached and then added by hand when asked, so parent must be
   * non-null if attachToParent is true; when it is false, parent only supplies the LayoutParams.
   */
  public static CompilationViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compilation_view, parent, false);
    // addView keeps the LayoutParams that inflation generated from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw for a missing view after root was added to parent above.
    return bind(root);
  }

  /**
   * Lookups stop at the first missing child, whose id the exception names.
   */
  public static CompilationViewBinding bind(final View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw after
    // it.
    missingId: {
      // Lookups run in field order; the first null result stops the rest.
      id = R.id.compilation_view_header;
      LinearLayout compilationHeader = ViewBindings.findChildViewById(rootView, id);
      if (compilationHeader == null) {
        break missingId;
      }

      id = R.id.compilation_view_title;
      TextView compilationTitle = ViewBindings.findChildViewById(rootView, id);
      if (compilationTitle == null) {
        break missingId;
      }

      id = R.id.compilation_view_description;
      TextView compilationDescription = ViewBindings.findChildViewById(rootView, id);
      if (compilationDescription == null) {
        break missingId;
      }

      id = R.id.compilation_view_rating;
      TextView compilationRating = ViewBindings.findChildViewById(rootView, id);
      if (compilationRating == null) {
        break missingId;
      }

      // Item lookups start here; each item checks its layout before its poster, icon, rating and
      // subtitle.
      id = R.id.compilation_view_first;
      LinearLayout firstItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstItemLayout == null) {
        break missingId;
      }

      id = R.id.compilation_view_first_poster;
      ImageView firstItemPoster = ViewBindings.findChildViewById(rootView, id);
      if (firstItemPoster == null) {
        break missingId;
      }

      id = R.id.compilation_view_first_icon;
      ImageView firstItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstItemIcon == null) {
        break missingId;
      }

      id = R.id.compilation_view_first_rating;
      TextView firstItemRating = ViewBindings.findChildViewById(rootView, id);
      if (firstItemRating == null) {
        break missingId;
      }

      id = R.id.compilation_view_first_subtitle;
      TextView firstItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (firstItemSubtitle == null) {
        break missingId;
      }

      id = R.id.compilation_view_second;
      LinearLayout secondItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondItemLayout == null) {
        break missingId;
      }

      id = R.id.compilation_view_second_poster;
      ImageView secondItemPoster = ViewBindings.findChildViewById(rootView, id);
      if (secondItemPoster == null) {
        break missingId;
      }

      id = R.id.compilation_view_second_icon;
      ImageView secondItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondItemIcon == null) {
        break missingId;
      }

      id = R.id.compilation_view_second_rating;
      TextView secondItemRating = ViewBindings.findChildViewById(rootView, id);
      if (secondItemRating == null) {
        break missingId;
      }

      id = R.id.compilation_view_second_subtitle;
      TextView secondItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondItemSubtitle == null) {
        break missingId;
      }

      // For example, if only the third item's layout is absent, fourteen views are found and the
      // error names compilation_view_third.
      id = R.id.compilation_view_third;
      LinearLayout thirdItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemLayout == null) {
        break missingId;
      }

      id = R.id.compilation_view_third_poster;
      ImageView thirdItemPoster = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemPoster == null) {
        break missingId;
      }

      id = R.id.compilation_view_third_icon;
      ImageView thirdItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemIcon == null) {
        break missingId;
      }

      id = R.id.compilation_view_third_rating;
      TextView thirdItemRating = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemRating == null) {
        break missingId;
      }

      id = R.id.compilation_view_third_subtitle;
      TextView thirdItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemSubtitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise, after all lookups succeeded.
      return new CompilationViewBinding((ConstraintLayout) rootView, compilationHeader, compilationTitle, compilationDescription, compilationRating, firstItemLayout, firstItemPoster, firstItemIcon, firstItemRating, firstItemSubtitle, secondItemLayout, secondItemPoster, secondItemIcon, secondItemRating, secondItemSubtitle, thirdItemLayout, thirdItemPoster, thirdItemIcon, thirdItemRating, thirdItemSubtitle);
    }
    // getResourceName gives the full package:id/entry name, so the message shows which id was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
