/*
 * Binds the ten child views of the item_menu_half_screen layout to public final fields, so callers
 * reach them without repeated id lookups. A caller either inflates the layout through one of the
 * two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind resolves every child before the private constructor runs, so a binding object exists
 * only when all ten views were found; otherwise it throws. getRoot then returns the same root view
 * that bind received, for use as a content view or list item.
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

public final class ItemMenuHalfScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioIv;

  @NonNull
  public final LinearLayout layoutPlayTakeId;

  @NonNull
  public final RelativeLayout layoutPreviewSetId;

  @NonNull
  public final LinearLayout layoutTalk2Id;

  @NonNull
  public final LinearLayout layoutTalkId;

  @NonNull
  public final LinearLayout recordBtn;

  @NonNull
  public final TableLayout tablePreviewSetId;

  @NonNull
  public final LinearLayout takeimgBtn;

  @NonNull
  public final LinearLayout talkBtn;

  @NonNull
  public final ImageView talkIv;

  /**
   * Private, so bind is the only way to build an instance. It stores references only and checks
   * nothing itself; it relies on bind having found each view first.
   */
  private ItemMenuHalfScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioIv,
      @NonNull LinearLayout layoutPlayTakeId, @NonNull RelativeLayout layoutPreviewSetId,
      @NonNull LinearLayout layoutTalk2Id, @NonNull LinearLayout layoutTalkId,
      @NonNull LinearLayout recordBtn, @NonNull TableLayout tablePreviewSetId,
      @NonNull LinearLayout takeimgBtn, @NonNull LinearLayout talkBtn, @NonNull ImageView talkIv) {
    this.rootView = rootView;
    this.audioIv = audioIv;
    this.layoutPlayTakeId = layoutPlayTakeId;
    this.layoutPreviewSetId = layoutPreviewSetId;
    this.layoutTalk2Id = layoutTalk2Id;
    this.layoutTalkId = layoutTalkId;
    this.recordBtn = recordBtn;
    this.tablePreviewSetId = tablePreviewSetId;
    this.takeimgBtn = takeimgBtn;
    this.talkBtn = talkBtn;
    this.talkIv = talkIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuHalfScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is left detached, and its layout params are not derived from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuHalfScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attaching is
    // always false here; addView below does the attaching, so bind receives the same
    // detached-or-attached root either way.
    View root = inflater.inflate(R.layout.item_menu_half_screen, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuHalfScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error code after the block.
    missingId: {
      id = R.id.audio_iv;
      ImageView audioIv = ViewBindings.findChildViewById(rootView, id);
      if (audioIv == null) {
        break missingId;
      }

      id = R.id.layout_play_take_id;
      LinearLayout layoutPlayTakeId = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayTakeId == null) {
        break missingId;
      }

      id = R.id.layout_preview_set_id;
      RelativeLayout layoutPreviewSetId = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewSetId == null) {
        break missingId;
      }

      id = R.id.layout_talk2_id;
      LinearLayout layoutTalk2Id = ViewBindings.findChildViewById(rootView, id);
      if (layoutTalk2Id == null) {
        break missingId;
      }

      id = R.id.layout_talk_id;
      LinearLayout layoutTalkId = ViewBindings.findChildViewById(rootView, id);
      if (layoutTalkId == null) {
        break missingId;
      }

      id = R.id.record_btn;
      LinearLayout recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.table_preview_set_id;
      TableLayout tablePreviewSetId = ViewBindings.findChildViewById(rootView, id);
      if (tablePreviewSetId == null) {
        break missingId;
      }

      id = R.id.takeimg_btn;
      LinearLayout takeimgBtn = ViewBindings.findChildViewById(rootView, id);
      if (takeimgBtn == null) {
        break missingId;
      }

      id = R.id.talk_btn;
      LinearLayout talkBtn = ViewBindings.findChildViewById(rootView, id);
      if (talkBtn == null) {
        break missingId;
      }

      id = R.id.talk_iv;
      ImageView talkIv = ViewBindings.findChildViewById(rootView, id);
      if (talkIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another view class fails with
      // ClassCastException rather than the missing-view error.
      return new ItemMenuHalfScreenBinding((LinearLayout) rootView, audioIv, layoutPlayTakeId,
          layoutPreviewSetId, layoutTalk2Id, layoutTalkId, recordBtn, tablePreviewSetId,
          takeimgBtn, talkBtn, talkIv);
    }
    // Reached only through a break, with id still holding the first id that failed. For example,
    // if audio_iv is found but layout_play_take_id is not, the message names layout_play_take_id
    // and the later ids are never checked. getResourceName gives a "package:type/entry" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
