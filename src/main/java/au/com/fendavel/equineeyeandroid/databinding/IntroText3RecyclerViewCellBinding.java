/*
 * Gives typed access to the intro_text_3_recycler_view_cell layout: its ConstraintLayout root, two
 * image views and two text views. The inflate overloads create the layout and pass its root to
 * bind. bind finds the four children in field order and either returns an instance holding them
 * all or throws naming the first one absent.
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

public final class IntroText3RecyclerViewCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraTopImageView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView6;

  private IntroText3RecyclerViewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraTopImageView, @NonNull ImageView imageView4,
      @NonNull TextView textView2, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.cameraTopImageView = cameraTopImageView;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroText3RecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller must place getRoot() in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroText3RecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_text_3_recycler_view_cell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroText3RecyclerViewCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cameraTopImageView;
      ImageView cameraTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraTopImageView == null) {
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

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only after all four lookups found a view, so every field of the new instance is
      // non-null.
      return new IntroText3RecyclerViewCellBinding((ConstraintLayout) rootView, cameraTopImageView,
          imageView4, textView2, textView6);
    }
    // Reached only via a break, and id holds the failed lookup: if imageView4 is missing after
    // cameraTopImageView was found, the message names R.id.imageView4 and no later view is
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
