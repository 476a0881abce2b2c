/*
 * Gives typed access to the intro_text_1_recycler_view_cell layout: its ConstraintLayout root and
 * six required child views. Both inflate overloads build the layout and hand its root to bind.
 * bind looks the children up in field order and throws naming the first one absent, or else passes
 * all six to the private constructor, so a returned instance never holds a null view.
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

public final class IntroText1RecyclerViewCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraTopImageView;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  private IntroText1RecyclerViewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraTopImageView, @NonNull ImageButton imageButton2,
      @NonNull ImageView imageView4, @NonNull TextView textView2, @NonNull TextView textView5,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.cameraTopImageView = cameraTopImageView;
    this.imageButton2 = imageButton2;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroText1RecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated standalone and attached nowhere, so the caller adds
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroText1RecyclerViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with attach set it would return parent
    // instead of the layout's own root, which bind needs; attaching happens just below.
    View root = inflater.inflate(R.layout.intro_text_1_recycler_view_cell, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroText1RecyclerViewCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cameraTopImageView;
      ImageView cameraTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraTopImageView == null) {
        break missingId;
      }

      id = R.id.imageButton2;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      return new IntroText1RecyclerViewCellBinding((ConstraintLayout) rootView, cameraTopImageView,
          imageButton2, imageView4, textView2, textView5, textView6);
    }
    // Reached only through a break, with id left at the failed lookup: if textView5 is absent, the
    // first four finds pass, id holds R.id.textView5 and the message ends with its full resource
    // name, in the package:id/textView5 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
