/*
 * Binds the four child views of the wifi_settings_recycler_view_cell layout under a
 * ConstraintLayout root. Two of them are TextViews and two are nested ConstraintLayouts. inflate
 * creates the root and hands it to bind. bind looks up each child in order and constructs the
 * binding only if all four exist, so holders of an instance can use every field without null
 * checks. A missing child stops the search and throws with that view's resource name.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class WifiSettingsRecyclerViewCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView camerSettingDescriptionTextView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout dividerConstraintLayout;

  @NonNull
  public final TextView wifiNameTextView;

  /**
   * Private and reached only through bind, after each of the four lookups has succeeded.
   */
  private WifiSettingsRecyclerViewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView camerSettingDescriptionTextView,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout dividerConstraintLayout, @NonNull TextView wifiNameTextView) {
    this.rootView = rootView;
    this.camerSettingDescriptionTextView = camerSettingDescriptionTextView;
    this.constraintLayout3 = constraintLayout3;
    this.dividerConstraintLayout = dividerConstraintLayout;
    this.wifiNameTextView = wifiNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSettingsRecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the cell is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingsRecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attachment is handled by the flag
    // below.
    View root = inflater.inflate(R.layout.wifi_settings_recycler_view_cell, parent, false);
    // With this flag true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSettingsRecyclerViewCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // Lookups follow the field order, so when several views are absent, the error names the
    // earliest one in this order.
    missingId: {
      id = R.id.camerSettingDescriptionTextView;
      TextView camerSettingDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (camerSettingDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      // A nested ConstraintLayout is required just like the text views; its absence fails the
      // whole bind.
      id = R.id.dividerConstraintLayout;
      ConstraintLayout dividerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.wifiNameTextView;
      TextView wifiNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameTextView == null) {
        break missingId;
      }

      // This cast needs a ConstraintLayout root, or bind throws ClassCastException instead of the
      // missing-view error.
      return new WifiSettingsRecyclerViewCellBinding((ConstraintLayout) rootView,
          camerSettingDescriptionTextView, constraintLayout3, dividerConstraintLayout,
          wifiNameTextView);
    }
    // For example, if the first three views are found but wifiNameTextView is not, id still holds
    // wifiNameTextView when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
