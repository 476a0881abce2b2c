/*
 * Connects the camera_recycler_view_cell layout to typed references for nine child views under a
 * ConstraintLayout root: three images, two text views, three image buttons and a nested
 * ConstraintLayout. inflate builds the tree from R.layout.camera_recycler_view_cell and hands the
 * root to bind. bind checks every id in a fixed sequence and throws at the first one it cannot
 * find. Only a tree holding all nine reaches the private constructor, which fills the public final
 * fields once. Callers then use those fields and getRoot, with no null checks needed.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class CameraRecyclerViewCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView batteryImageView;

  @NonNull
  public final TextView cameraNameTextView;

  @NonNull
  public final ImageView cameraPreviewImageView;

  @NonNull
  public final ImageView cameraPreviewImageView2;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton editNameButton;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final ConstraintLayout statusLabelConstraintLayout;

  @NonNull
  public final TextView statusLabelTextView;

  private CameraRecyclerViewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView batteryImageView, @NonNull TextView cameraNameTextView,
      @NonNull ImageView cameraPreviewImageView, @NonNull ImageView cameraPreviewImageView2,
      @NonNull ImageButton deleteButton, @NonNull ImageButton editNameButton,
      @NonNull ImageButton settingsButton, @NonNull ConstraintLayout statusLabelConstraintLayout,
      @NonNull TextView statusLabelTextView) {
    this.rootView = rootView;
    this.batteryImageView = batteryImageView;
    this.cameraNameTextView = cameraNameTextView;
    this.cameraPreviewImageView = cameraPreviewImageView;
    this.cameraPreviewImageView2 = cameraPreviewImageView2;
    this.deleteButton = deleteButton;
    this.editNameButton = editNameButton;
    this.settingsButton = settingsButton;
    this.statusLabelConstraintLayout = statusLabelConstraintLayout;
    this.statusLabelTextView = statusLabelTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraRecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraRecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the call returns the cell's own root even when a parent is
    // given. The parent lets the root's layout attributes resolve against it, and the caller
    // decides whether to add the root.
    View root = inflater.inflate(R.layout.camera_recycler_view_cell, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraRecyclerViewCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // All nine ids are checked in order. For a tree lacking both deleteButton and
    // statusLabelTextView, the exception names deleteButton, the fifth id checked, and the later
    // lookups never run.
    missingId: {
      id = R.id.batteryImageView;
      ImageView batteryImageView = ViewBindings.findChildViewById(rootView, id);
      if (batteryImageView == null) {
        break missingId;
      }

      id = R.id.cameraNameTextView;
      TextView cameraNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameTextView == null) {
        break missingId;
      }

      id = R.id.cameraPreviewImageView;
      ImageView cameraPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewImageView == null) {
        break missingId;
      }

      // cameraPreviewImageView2 has its own id and is required just like cameraPreviewImageView; a
      // layout holding only one of the two fails to bind.
      id = R.id.cameraPreviewImageView2;
      ImageView cameraPreviewImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewImageView2 == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editNameButton;
      ImageButton editNameButton = ViewBindings.findChildViewById(rootView, id);
      if (editNameButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.statusLabelConstraintLayout;
      ConstraintLayout statusLabelConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelConstraintLayout == null) {
        break missingId;
      }

      id = R.id.statusLabelTextView;
      TextView statusLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelTextView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a root of any other type throws ClassCastException
      // after every child lookup has already succeeded.
      return new CameraRecyclerViewCellBinding((ConstraintLayout) rootView, batteryImageView,
          cameraNameTextView, cameraPreviewImageView, cameraPreviewImageView2, deleteButton,
          editNameButton, settingsButton, statusLabelConstraintLayout, statusLabelTextView);
    }
    // The numeric id left by the failed lookup is turned into its resource name so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
