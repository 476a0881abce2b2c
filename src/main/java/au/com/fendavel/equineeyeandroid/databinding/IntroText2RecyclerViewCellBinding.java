/*
 * Gives typed access to the intro_text_2_recycler_view_cell layout: its ConstraintLayout root, two
 * image views and one text view. The inflate overloads create the layout and defer to bind. bind
 * checks the three children in field order and either builds an instance holding all of them or
 * throws with the name of the first one missing.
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

public final class IntroText2RecyclerViewCellBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout so getRoot needs no cast by callers; bind does the one
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraBackImageView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView2;

  /**
   * Private so bind is the only path to an instance, which ensures each argument was found
   * non-null.
   */
  private IntroText2RecyclerViewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraBackImageView, @NonNull ImageView imageView4,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cameraBackImageView = cameraBackImageView;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroText2RecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroText2RecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_text_2_recycler_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroText2RecyclerViewCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cameraBackImageView;
      // The target type comes from the variable, so a view with this id that is not an ImageView
      // fails with ClassCastException here rather than counting as missing.
      ImageView cameraBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackImageView == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; rootView must be a ConstraintLayout or the
      // cast throws.
      return new IntroText2RecyclerViewCellBinding((ConstraintLayout) rootView, cameraBackImageView,
          imageView4, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
