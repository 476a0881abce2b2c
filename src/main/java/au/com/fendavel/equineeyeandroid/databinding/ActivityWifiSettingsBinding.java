/*
 * Connects the activity_wifi_settings layout to typed references for twelve child views under a
 * ConstraintLayout root. Each inflate overload builds the tree from
 * R.layout.activity_wifi_settings and forwards the root to bind. bind resolves every id in turn
 * and gives up with a NullPointerException at the first one it cannot find. Only when all twelve
 * are found does it call the private constructor, which stores each view in a public final field.
 * A binding therefore either holds every view or is never created, so callers can use any field
 * without a null check.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class ActivityWifiSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached by callers only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final TextView deviceNameDescriptionTextView;

  @NonNull
  public final TextView deviceNameTextView;

  @NonNull
  public final TextView firmwareDescriptionTextView;

  @NonNull
  public final TextView firmwareTextView;

  @NonNull
  public final ImageButton imageButton9;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView serialNumberDescriptionTextView;

  @NonNull
  public final TextView serialNumberTextView;

  @NonNull
  public final TextView textView20;

  private ActivityWifiSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout constraintLayout7,
      @NonNull ConstraintLayout constraintLayout8,
      @NonNull TextView deviceNameDescriptionTextView, @NonNull TextView deviceNameTextView,
      @NonNull TextView firmwareDescriptionTextView, @NonNull TextView firmwareTextView,
      @NonNull ImageButton imageButton9, @NonNull RecyclerView recyclerView,
      @NonNull TextView serialNumberDescriptionTextView, @NonNull TextView serialNumberTextView,
      @NonNull TextView textView20) {
    this.rootView = rootView;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout7 = constraintLayout7;
    this.constraintLayout8 = constraintLayout8;
    this.deviceNameDescriptionTextView = deviceNameDescriptionTextView;
    this.deviceNameTextView = deviceNameTextView;
    this.firmwareDescriptionTextView = firmwareDescriptionTextView;
    this.firmwareTextView = firmwareTextView;
    this.imageButton9 = imageButton9;
    this.recyclerView = recyclerView;
    this.serialNumberDescriptionTextView = serialNumberDescriptionTextView;
    this.serialNumberTextView = serialNumberTextView;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument inflate with a null parent and no attachment; the returned
    // root has no container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's root, not parent; parent,
    // if given, is used only to create layout params for that root.
    View root = inflater.inflate(R.layout.activity_wifi_settings, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent reaches addView on null and fails, so callers that
      // attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each of the twelve ids is checked in the order written. A missing constraintLayout6 is
    // reported even if later ids such as textView20 are also missing, because the block is left at
    // the first null.
    missingId: {
      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.deviceNameDescriptionTextView;
      TextView deviceNameDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.deviceNameTextView;
      TextView deviceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTextView == null) {
        break missingId;
      }

      id = R.id.firmwareDescriptionTextView;
      TextView firmwareDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.firmwareTextView;
      TextView firmwareTextView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareTextView == null) {
        break missingId;
      }

      id = R.id.imageButton9;
      ImageButton imageButton9 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton9 == null) {
        break missingId;
      }

      // The RecyclerView is bound like any other view; a binding is returned only if it is present
      // along with the other eleven.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.serialNumberDescriptionTextView;
      TextView serialNumberDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.serialNumberTextView;
      TextView serialNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberTextView == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type throws
      // ClassCastException after all child lookups have succeeded.
      return new ActivityWifiSettingsBinding((ConstraintLayout) rootView, constraintLayout6,
          constraintLayout7, constraintLayout8, deviceNameDescriptionTextView, deviceNameTextView,
          firmwareDescriptionTextView, firmwareTextView, imageButton9, recyclerView,
          serialNumberDescriptionTextView, serialNumberTextView, textView20);
    }
    // id still holds the value assigned just before the failed lookup, so the name in the message
    // is that of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
