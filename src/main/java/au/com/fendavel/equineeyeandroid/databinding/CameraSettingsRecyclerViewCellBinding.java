/*
 * Connects the camera_settings_recycler_view_cell layout to typed references for two images, two
 * text views and two nested ConstraintLayout views. Either inflate overload builds the tree from
 * R.layout.camera_settings_recycler_view_cell and forwards the root to bind. bind resolves the six
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find. When
 * all six are present, the private constructor stores them in public final fields, and getRoot
 * returns the ConstraintLayout root.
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

public final class CameraSettingsRecyclerViewCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView camerSettingDescriptionTextView;

  @NonNull
  public final TextView camerSettingNameTextView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout dividerConstraintLayout;

  @NonNull
  public final ImageView iconImageView;

  private CameraSettingsRecyclerViewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull TextView camerSettingDescriptionTextView,
      @NonNull TextView camerSettingNameTextView, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout dividerConstraintLayout, @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.camerSettingDescriptionTextView = camerSettingDescriptionTextView;
    this.camerSettingNameTextView = camerSettingNameTextView;
    this.constraintLayout3 = constraintLayout3;
    this.dividerConstraintLayout = dividerConstraintLayout;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingsRecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and no attachment; the root has no container
    // layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSettingsRecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so it returns the cell's root rather than parent.
    // The parent, when supplied, is used only to build that root's layout params.
    View root = inflater.inflate(R.layout.camera_settings_recycler_view_cell, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, because addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSettingsRecyclerViewCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checking stops at the first null. If arrowImageView and iconImageView are both missing, the
    // exception names arrowImageView, the first of the six ids.
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.camerSettingDescriptionTextView;
      TextView camerSettingDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (camerSettingDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.camerSettingNameTextView;
      TextView camerSettingNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (camerSettingNameTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.dividerConstraintLayout;
      ConstraintLayout dividerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree whose root is of another type throws
      // ClassCastException here rather than returning a binding.
      return new CameraSettingsRecyclerViewCellBinding((ConstraintLayout) rootView, arrowImageView,
          camerSettingDescriptionTextView, camerSettingNameTextView, constraintLayout3,
          dividerConstraintLayout, iconImageView);
    }
    // The name comes from the id assigned just before the failed lookup, so the message always
    // refers to the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
