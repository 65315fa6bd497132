package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

/**
 * Binding glue for pager indicators.
 */
public final class PagerIndicatorBinding implements ViewBinding {
  /**
   * Owning view for this binding.
   */
  private final ConstraintLayout rootView;

  /**
   * Indicator view for dot page navigation.
   */
  public final IndefinitePagerIndicator indicator;

  /**
   * Recycler view of pages to indicate.
   */
  public final RecyclerView recyclerView;

  /**
   * Primary heading for indicator.
   */
  public final TextView title;

  /**
   * Build the binding glue.
   *
   * @param rootView the layout view backing the binding
   * @param indicator the indicator view for dots
   * @param recyclerView the recycler view of pages
   * @param title the primary heading text view
   */
  private PagerIndicatorBinding(final ConstraintLayout rootView,
                                final IndefinitePagerIndicator indicator,
                                final RecyclerView recyclerView,
                                final TextView title) {
    // Each field is set once here and never changes, so a binding always refers to the views of
    // the one hierarchy it was built from.
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    // This is the same view passed to bind, which inflate also adds to group when isRoot is true.
    return rootView;
  }

  /**
   * Binds the views found under the given root.
   *
   * @param rootView the layout view backing the binding
   * @return the binding glue
   */
  public static PagerIndicatorBinding bind(final View rootView) {
    int id;
    // A lookup that returns null breaks out of this block with id still holding that ID, so the
    // error below names the first missing view and later lookups are skipped.
    missingId: {
      id = 2131362068;
      IndefinitePagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131362076;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362108;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new PagerIndicatorBinding((ConstraintLayout) rootView, indicator, recyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and binds its views.
   *
   * @param inflater the inflater used to create the layout
   * @param group the parent layout the view is inflated for
   * @param isRoot whether to add the inflated view to the parent
   * @return the view binding glue
   */
  public static PagerIndicatorBinding inflate(final LayoutInflater inflater,
      final ViewGroup group, final boolean isRoot) {
    // attachToRoot is false, so group only supplies layout parameters. When isRoot is true, group
    // must be non-null because addView is called on it.
    final View root = inflater.inflate(2131558467, group, false);
    if (isRoot) {
      group.addView(root);
    }
    return bind(root);
  }
}
