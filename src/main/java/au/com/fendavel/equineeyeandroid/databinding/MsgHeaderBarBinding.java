/*
 * Holds the seven child views of the msg_header_bar layout as final fields under a FrameLayout
 * root; among them are two text buttons, a back icon, a delete icon and a checkbox. Both inflate
 * methods create the root view and then delegate to bind. bind looks up each child in a fixed
 * order and builds the object only if all of them exist. If a child is missing, the lookup stops
 * and an exception names that id.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class MsgHeaderBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alarmLeftBtn;

  @NonNull
  public final LinearLayout alarmMsgView;

  @NonNull
  public final TextView alarmRightBtn;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final CheckBox selectedCb;

  @NonNull
  public final TextView titleTxt;

  /**
   * Reachable only from bind, which guarantees that every argument is non-null before this runs.
   */
  private MsgHeaderBarBinding(@NonNull FrameLayout rootView, @NonNull TextView alarmLeftBtn,
      @NonNull LinearLayout alarmMsgView, @NonNull TextView alarmRightBtn,
      @NonNull ImageView backIv, @NonNull ImageView deleteBtn, @NonNull CheckBox selectedCb,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.alarmLeftBtn = alarmLeftBtn;
    this.alarmMsgView = alarmMsgView;
    this.alarmRightBtn = alarmRightBtn;
    this.backIv = backIv;
    this.deleteBtn = deleteBtn;
    this.selectedCb = selectedCb;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build layout params; attachment is left to addView
    // below.
    View root = inflater.inflate(R.layout.msg_header_bar, parent, false);
    // Setting attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgHeaderBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // Lookups run in declaration order, so when several views are absent, only the first one in
    // this order is reported.
    missingId: {
      id = R.id.alarm_left_btn;
      TextView alarmLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (alarmLeftBtn == null) {
        break missingId;
      }

      id = R.id.alarm_msg_view;
      LinearLayout alarmMsgView = ViewBindings.findChildViewById(rootView, id);
      if (alarmMsgView == null) {
        break missingId;
      }

      id = R.id.alarm_right_btn;
      TextView alarmRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (alarmRightBtn == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.selected_cb;
      CheckBox selectedCb = ViewBindings.findChildViewById(rootView, id);
      if (selectedCb == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // Casting to FrameLayout means bind accepts only a root of that class, or a subclass of it.
      return new MsgHeaderBarBinding((FrameLayout) rootView, alarmLeftBtn, alarmMsgView,
          alarmRightBtn, backIv, deleteBtn, selectedCb, titleTxt);
    }
    // id names the view that ended the search, e.g. delete_btn if the first four were found and it
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
