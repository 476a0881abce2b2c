/*
 * Connects the add_search_camera_list_item layout to typed references for two text views, a
 * label-style view stored as addBtn, and an image. inflate builds the tree and forwards its root
 * to bind, which looks up each of the four ids and throws if any is absent. Only a complete set
 * reaches the private constructor, and the result exposes the views through public final fields
 * and the root through getRoot.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class AddSearchCameraListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final TextView didTxt;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final ImageView typeView;

  private AddSearchCameraListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addBtn,
      @NonNull TextView didTxt, @NonNull TextView nameTxt, @NonNull ImageView typeView) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.didTxt = didTxt;
    this.nameTxt = nameTxt;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSearchCameraListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSearchCameraListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that the layout's own root comes back; attaching,
    // when asked for, happens on the next step.
    View root = inflater.inflate(R.layout.add_search_camera_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is invoked on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSearchCameraListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookups stop at the first null, so with add_btn and type_view both missing, only add_btn
    // is named in the exception.
    missingId: {
      id = R.id.add_btn;
      TextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.did_txt;
      TextView didTxt = ViewBindings.findChildViewById(rootView, id);
      if (didTxt == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.type_view;
      ImageView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AddSearchCameraListItemBinding((LinearLayout) rootView, addBtn, didTxt, nameTxt,
          typeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
