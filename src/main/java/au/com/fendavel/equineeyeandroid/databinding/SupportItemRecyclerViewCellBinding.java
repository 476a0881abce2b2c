/*
 * Holds the two child views of the support_item_recycler_view_cell layout, an ImageView and a
 * TextView, under a ConstraintLayout root. An instance comes from inflate, which creates the root
 * and delegates to bind, or from bind on a root that already exists. bind only returns once both
 * children have been found, and it throws otherwise.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class SupportItemRecyclerViewCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView supportItemNameTextview;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private SupportItemRecyclerViewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView10, @NonNull TextView supportItemNameTextview) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.supportItemNameTextview = supportItemNameTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportItemRecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the cell has no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportItemRecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the cell's own root; attaching, if requested,
    // happens through addView below.
    View root = inflater.inflate(R.layout.support_item_recycler_view_cell, parent, false);
    // If this flag is true, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportItemRecyclerViewCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // imageView10 is searched first, so if both views are missing, the error names imageView10.
    missingId: {
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.supportItemNameTextview;
      TextView supportItemNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (supportItemNameTextview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new SupportItemRecyclerViewCellBinding((ConstraintLayout) rootView, imageView10,
          supportItemNameTextview);
    }
    // Reached only when a lookup has broken out of the block; id holds the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
