/*
 * Binds a FrameLayout holding a progress bar, a RecyclerView and an included layout, and exposes
 * the include as its own nested CardItemBinding instead of a plain view. inflate inflates the
 * resource, optionally attaches it and calls bind. bind resolves the two direct views first, then
 * finds the include's root and hands it to CardItemBinding.bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameListWithPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardItemBinding includedLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FrameListWithPanelBinding(@NonNull FrameLayout rootView,
      @NonNull CardItemBinding includedLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameListWithPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the view is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(2131558525, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameListWithPanelBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set, for the error message.
    int id;
    missingId: {
      id = 2131362395;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362609;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362861;
      // The include is looked up as a plain View because the nested binding, not this class,
      // resolves its children.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method uncaught, so a problem inside
      // the included layout surfaces from this call too.
      CardItemBinding binding_includedLayout = CardItemBinding.bind(includedLayout);

      // The FrameLayout cast happens last, after every child has been found.
      return new FrameListWithPanelBinding((FrameLayout) rootView, binding_includedLayout,
          progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
