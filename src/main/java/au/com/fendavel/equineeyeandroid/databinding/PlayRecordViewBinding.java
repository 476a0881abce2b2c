/*
 * Exposes the six child views of the play_record_view layout, among them a GLSurfaceView, a
 * SeekBar and two image buttons, as final fields under a LinearLayout root. Callers get an
 * instance from inflate, which creates the root and passes it to bind, or from bind directly on an
 * existing root. bind checks each required child before it constructs anything, so a returned
 * binding never holds a missing view. If a child is absent, the call throws instead of returning.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class PlayRecordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraStatusTxt;

  @NonNull
  public final ImageView fullBtn;

  @NonNull
  public final GLSurfaceView glsView;

  @NonNull
  public final ImageView pauseBtn;

  @NonNull
  public final SeekBar playRecordSeekbar;

  @NonNull
  public final LinearLayout recordView;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private PlayRecordViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraStatusTxt,
      @NonNull ImageView fullBtn, @NonNull GLSurfaceView glsView, @NonNull ImageView pauseBtn,
      @NonNull SeekBar playRecordSeekbar, @NonNull LinearLayout recordView) {
    this.rootView = rootView;
    this.cameraStatusTxt = cameraStatusTxt;
    this.fullBtn = fullBtn;
    this.glsView = glsView;
    this.pauseBtn = pauseBtn;
    this.playRecordSeekbar = playRecordSeekbar;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the inflated layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.play_record_view, parent, false);
    // addView needs a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayRecordViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // A break out of this block skips the constructor and carries the failing id to the code below
    // it.
    missingId: {
      id = R.id.camera_status_txt;
      TextView cameraStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusTxt == null) {
        break missingId;
      }

      id = R.id.full_btn;
      ImageView fullBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullBtn == null) {
        break missingId;
      }

      id = R.id.gls_view;
      GLSurfaceView glsView = ViewBindings.findChildViewById(rootView, id);
      if (glsView == null) {
        break missingId;
      }

      id = R.id.pause_btn;
      ImageView pauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (pauseBtn == null) {
        break missingId;
      }

      id = R.id.play_record_seekbar;
      SeekBar playRecordSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playRecordSeekbar == null) {
        break missingId;
      }

      id = R.id.record_view;
      LinearLayout recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new PlayRecordViewBinding((LinearLayout) rootView, cameraStatusTxt, fullBtn, glsView,
          pauseBtn, playRecordSeekbar, recordView);
    }
    // For example, if gls_view cannot be found, the message names gls_view, and pause_btn and the
    // later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
