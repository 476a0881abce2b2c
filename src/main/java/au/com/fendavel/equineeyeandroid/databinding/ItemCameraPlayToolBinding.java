/*
 * Gives typed access to the item_camera_play_tool layout: a LinearLayout root and thirteen
 * required child views, mostly LinearLayouts plus two ImageViews and a HorizontalScrollView. Both
 * inflate overloads create the layout and pass its root to bind, which looks up the children one
 * at a time in field order. The first child not found ends the search with a NullPointerException
 * naming it, and only when all thirteen are present does bind call the private constructor. Fields
 * are final and set once, so an instance keeps the same views for its lifetime and holds no other
 * state.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class ItemCameraPlayToolBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout so getRoot returns the concrete type; the cast to it happens
   * once in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioBtnFull;

  @NonNull
  public final ImageView audioIvFull;

  @NonNull
  public final HorizontalScrollView bottomBarView;

  @NonNull
  public final LinearLayout fourBtn;

  @NonNull
  public final ImageView fullShHdId;

  @NonNull
  public final LinearLayout hideBtn;

  @NonNull
  public final LinearLayout ircutBtnFull;

  @NonNull
  public final LinearLayout layoutFullscreenIdFull;

  @NonNull
  public final LinearLayout leftRigthBtnFull;

  @NonNull
  public final LinearLayout recordBtnFull;

  @NonNull
  public final LinearLayout resolutionBtnFull;

  @NonNull
  public final LinearLayout takeimgBtnFull;

  @NonNull
  public final LinearLayout upDownBtnFull;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ItemCameraPlayToolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioBtnFull, @NonNull ImageView audioIvFull,
      @NonNull HorizontalScrollView bottomBarView, @NonNull LinearLayout fourBtn,
      @NonNull ImageView fullShHdId, @NonNull LinearLayout hideBtn,
      @NonNull LinearLayout ircutBtnFull, @NonNull LinearLayout layoutFullscreenIdFull,
      @NonNull LinearLayout leftRigthBtnFull, @NonNull LinearLayout recordBtnFull,
      @NonNull LinearLayout resolutionBtnFull, @NonNull LinearLayout takeimgBtnFull,
      @NonNull LinearLayout upDownBtnFull) {
    this.rootView = rootView;
    this.audioBtnFull = audioBtnFull;
    this.audioIvFull = audioIvFull;
    this.bottomBarView = bottomBarView;
    this.fourBtn = fourBtn;
    this.fullShHdId = fullShHdId;
    this.hideBtn = hideBtn;
    this.ircutBtnFull = ircutBtnFull;
    this.layoutFullscreenIdFull = layoutFullscreenIdFull;
    this.leftRigthBtnFull = leftRigthBtnFull;
    this.recordBtnFull = recordBtnFull;
    this.resolutionBtnFull = resolutionBtnFull;
    this.takeimgBtnFull = takeimgBtnFull;
    this.upDownBtnFull = upDownBtnFull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraPlayToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the layout is inflated standalone and attached nowhere, and layout
    // params declared on its root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraPlayToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return parent instead of this
    // layout's root, which bind needs.
    View root = inflater.inflate(R.layout.item_camera_play_tool, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraPlayToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Resource ids use snake_case while fields use camelCase, so a failure here reports
      // audio_btn_full, not audioBtnFull.
      id = R.id.audio_btn_full;
      LinearLayout audioBtnFull = ViewBindings.findChildViewById(rootView, id);
      if (audioBtnFull == null) {
        break missingId;
      }

      id = R.id.audio_iv_full;
      ImageView audioIvFull = ViewBindings.findChildViewById(rootView, id);
      if (audioIvFull == null) {
        break missingId;
      }

      id = R.id.bottom_bar_view;
      // The generic lookup takes its type from the variable, so a view with this id that is not a
      // HorizontalScrollView throws ClassCastException here rather than being reported missing.
      HorizontalScrollView bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }

      id = R.id.four_btn;
      LinearLayout fourBtn = ViewBindings.findChildViewById(rootView, id);
      if (fourBtn == null) {
        break missingId;
      }

      id = R.id.full_sh_hd_id;
      ImageView fullShHdId = ViewBindings.findChildViewById(rootView, id);
      if (fullShHdId == null) {
        break missingId;
      }

      id = R.id.hide_btn;
      LinearLayout hideBtn = ViewBindings.findChildViewById(rootView, id);
      if (hideBtn == null) {
        break missingId;
      }

      id = R.id.ircut_btn_full;
      LinearLayout ircutBtnFull = ViewBindings.findChildViewById(rootView, id);
      if (ircutBtnFull == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen_id_full;
      LinearLayout layoutFullscreenIdFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullscreenIdFull == null) {
        break missingId;
      }

      id = R.id.left_rigth_btn_full;
      LinearLayout leftRigthBtnFull = ViewBindings.findChildViewById(rootView, id);
      if (leftRigthBtnFull == null) {
        break missingId;
      }

      id = R.id.record_btn_full;
      LinearLayout recordBtnFull = ViewBindings.findChildViewById(rootView, id);
      if (recordBtnFull == null) {
        break missingId;
      }

      id = R.id.resolution_btn_full;
      LinearLayout resolutionBtnFull = ViewBindings.findChildViewById(rootView, id);
      if (resolutionBtnFull == null) {
        break missingId;
      }

      id = R.id.takeimg_btn_full;
      LinearLayout takeimgBtnFull = ViewBindings.findChildViewById(rootView, id);
      if (takeimgBtnFull == null) {
        break missingId;
      }

      id = R.id.up_down_btn_full;
      LinearLayout upDownBtnFull = ViewBindings.findChildViewById(rootView, id);
      if (upDownBtnFull == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; rootView must itself be a LinearLayout
      // or this cast throws.
      return new ItemCameraPlayToolBinding((LinearLayout) rootView, audioBtnFull, audioIvFull,
          bottomBarView, fourBtn, fullShHdId, hideBtn, ircutBtnFull, layoutFullscreenIdFull,
          leftRigthBtnFull, recordBtnFull, resolutionBtnFull, takeimgBtnFull, upDownBtnFull);
    }
    // Reached only through a break, with id still set to the failed lookup: if hide_btn is absent,
    // the first five finds pass, id holds R.id.hide_btn and the lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
