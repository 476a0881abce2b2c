/*
 * Gives typed access to the item_cameramenu_half_screen layout: a LinearLayout root and fourteen
 * required child views. Besides LinearLayouts these include a RelativeLayout, a TableLayout and
 * two ImageViews. The inflate overloads create the layout and pass its root to bind, which checks
 * the children one by one in field order. A missing child ends the search with a
 * NullPointerException carrying its resource name, and only a complete set reaches the private
 * constructor. Every field is final and assigned once, so a returned instance always refers to the
 * same non-null views.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class ItemCameramenuHalfScreenBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout so getRoot returns the concrete type without a cast by the
   * caller.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioBtn;

  @NonNull
  public final ImageView audioIv;

  @NonNull
  public final ImageView halfShHdId;

  @NonNull
  public final LinearLayout ircutBtn;

  @NonNull
  public final LinearLayout layoutFullscreenId;

  @NonNull
  public final LinearLayout layoutPlayTakeId;

  @NonNull
  public final RelativeLayout layoutPreviewSetId;

  @NonNull
  public final LinearLayout layoutReplayId;

  @NonNull
  public final LinearLayout leftRigthBtn;

  @NonNull
  public final LinearLayout recordBtn;

  @NonNull
  public final LinearLayout resolutionBtn;

  @NonNull
  public final TableLayout tablePreviewSetId;

  @NonNull
  public final LinearLayout takeimgBtn;

  @NonNull
  public final LinearLayout upDownBtn;

  /**
   * Private so that bind, which has already rejected any null view, is the only way to build an
   * instance.
   */
  private ItemCameramenuHalfScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioBtn, @NonNull ImageView audioIv, @NonNull ImageView halfShHdId,
      @NonNull LinearLayout ircutBtn, @NonNull LinearLayout layoutFullscreenId,
      @NonNull LinearLayout layoutPlayTakeId, @NonNull RelativeLayout layoutPreviewSetId,
      @NonNull LinearLayout layoutReplayId, @NonNull LinearLayout leftRigthBtn,
      @NonNull LinearLayout recordBtn, @NonNull LinearLayout resolutionBtn,
      @NonNull TableLayout tablePreviewSetId, @NonNull LinearLayout takeimgBtn,
      @NonNull LinearLayout upDownBtn) {
    this.rootView = rootView;
    this.audioBtn = audioBtn;
    this.audioIv = audioIv;
    this.halfShHdId = halfShHdId;
    this.ircutBtn = ircutBtn;
    this.layoutFullscreenId = layoutFullscreenId;
    this.layoutPlayTakeId = layoutPlayTakeId;
    this.layoutPreviewSetId = layoutPreviewSetId;
    this.layoutReplayId = layoutReplayId;
    this.leftRigthBtn = leftRigthBtn;
    this.recordBtn = recordBtn;
    this.resolutionBtn = resolutionBtn;
    this.tablePreviewSetId = tablePreviewSetId;
    this.takeimgBtn = takeimgBtn;
    this.upDownBtn = upDownBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameramenuHalfScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated standalone and left unattached, so the caller
    // places getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameramenuHalfScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, since it would then return parent rather than
    // this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.item_cameramenu_half_screen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameramenuHalfScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.audio_btn;
      LinearLayout audioBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioBtn == null) {
        break missingId;
      }

      id = R.id.audio_iv;
      ImageView audioIv = ViewBindings.findChildViewById(rootView, id);
      if (audioIv == null) {
        break missingId;
      }

      id = R.id.half_sh_hd_id;
      ImageView halfShHdId = ViewBindings.findChildViewById(rootView, id);
      if (halfShHdId == null) {
        break missingId;
      }

      id = R.id.ircut_btn;
      LinearLayout ircutBtn = ViewBindings.findChildViewById(rootView, id);
      if (ircutBtn == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen_id;
      LinearLayout layoutFullscreenId = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullscreenId == null) {
        break missingId;
      }

      id = R.id.layout_play_take_id;
      LinearLayout layoutPlayTakeId = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayTakeId == null) {
        break missingId;
      }

      id = R.id.layout_preview_set_id;
      // The lookup's type is inferred from the variable, so a view with this id that is not a
      // RelativeLayout throws ClassCastException here instead of being treated as missing.
      RelativeLayout layoutPreviewSetId = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewSetId == null) {
        break missingId;
      }

      id = R.id.layout_replay_id;
      LinearLayout layoutReplayId = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplayId == null) {
        break missingId;
      }

      id = R.id.left_rigth_btn;
      LinearLayout leftRigthBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftRigthBtn == null) {
        break missingId;
      }

      id = R.id.record_btn;
      LinearLayout recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.resolution_btn;
      LinearLayout resolutionBtn = ViewBindings.findChildViewById(rootView, id);
      if (resolutionBtn == null) {
        break missingId;
      }

      id = R.id.table_preview_set_id;
      // The same typed lookup applies here: the view with table_preview_set_id must be a
      // TableLayout, or the assignment throws ClassCastException.
      TableLayout tablePreviewSetId = ViewBindings.findChildViewById(rootView, id);
      if (tablePreviewSetId == null) {
        break missingId;
      }

      id = R.id.takeimg_btn;
      LinearLayout takeimgBtn = ViewBindings.findChildViewById(rootView, id);
      if (takeimgBtn == null) {
        break missingId;
      }

      id = R.id.up_down_btn;
      LinearLayout upDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (upDownBtn == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; rootView must be a LinearLayout for this
      // cast to pass.
      return new ItemCameramenuHalfScreenBinding((LinearLayout) rootView, audioBtn, audioIv,
          halfShHdId, ircutBtn, layoutFullscreenId, layoutPlayTakeId, layoutPreviewSetId,
          layoutReplayId, leftRigthBtn, recordBtn, resolutionBtn, tablePreviewSetId, takeimgBtn,
          upDownBtn);
    }
    // Reached only via a break, with id still holding the failed lookup: if record_btn is absent,
    // the first nine finds pass, id equals R.id.record_btn and the message names that resource
    // entry rather than the field recordBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
