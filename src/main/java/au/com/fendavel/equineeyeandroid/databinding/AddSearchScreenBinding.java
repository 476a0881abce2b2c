/*
 * Connects the add_search_screen layout to typed references for two SwipeRefreshLayout views, an
 * image and a RecyclerView. inflate creates the tree from R.layout.add_search_screen and passes
 * the root to bind. bind resolves the four ids one by one and stops with a NullPointerException at
 * the first missing view. When all four are found, the private constructor stores them in public
 * final fields, and getRoot returns the LinearLayout root.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class AddSearchScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout seachView;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final RecyclerView searchListView;

  @NonNull
  public final SwipeRefreshLayout searchRefreshView;

  private AddSearchScreenBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout seachView, @NonNull ImageView searchIv,
      @NonNull RecyclerView searchListView, @NonNull SwipeRefreshLayout searchRefreshView) {
    this.rootView = rootView;
    this.seachView = seachView;
    this.searchIv = searchIv;
    this.searchListView = searchListView;
    this.searchRefreshView = searchRefreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSearchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attachment, leaving placement of getRoot to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSearchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root; parent only shapes that
    // root's layout params.
    View root = inflater.inflate(R.layout.add_search_screen, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSearchScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // seach_view and search_refresh_view are separate ids and are checked separately, so both
    // SwipeRefreshLayout views must exist; if both are missing, the exception names seach_view
    // because it is checked first.
    missingId: {
      id = R.id.seach_view;
      SwipeRefreshLayout seachView = ViewBindings.findChildViewById(rootView, id);
      if (seachView == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.search_list_view;
      RecyclerView searchListView = ViewBindings.findChildViewById(rootView, id);
      if (searchListView == null) {
        break missingId;
      }

      id = R.id.search_refresh_view;
      SwipeRefreshLayout searchRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (searchRefreshView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // of another type.
      return new AddSearchScreenBinding((LinearLayout) rootView, seachView, searchIv,
          searchListView, searchRefreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
