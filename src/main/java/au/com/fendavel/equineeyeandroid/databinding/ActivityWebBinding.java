/*
 * Connects the activity_web layout to typed view references. inflate builds the view tree from
 * R.layout.activity_web and passes its root to bind. bind looks up seven required child views by
 * id and hands them, with the root cast to LinearLayout, to the private constructor. After
 * construction the references never change, and callers reach the tree through getRoot and the
 * public final fields. bind can also be called on a tree inflated elsewhere, as long as its root
 * is a LinearLayout that holds every one of those ids.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class ActivityWebBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it stays private, so it is reached only
   * through the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout camSimView;

  @NonNull
  public final EditText etIccidId;

  @NonNull
  public final LinearLayout layoutRechageId;

  @NonNull
  public final Button simDoneBtn;

  @NonNull
  public final TextView txtIccidId;

  @NonNull
  public final TextView txtSimNameId;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout camSimView,
      @NonNull EditText etIccidId, @NonNull LinearLayout layoutRechageId,
      @NonNull Button simDoneBtn, @NonNull TextView txtIccidId, @NonNull TextView txtSimNameId,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.camSimView = camSimView;
    this.etIccidId = etIccidId;
    this.layoutRechageId = layoutRechageId;
    this.simDoneBtn = simDoneBtn;
    this.txtIccidId = txtIccidId;
    this.txtSimNameId = txtSimNameId;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and the caller places getRoot itself, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so inflate returns the layout's own root rather than
    // parent, while parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookups run in a fixed order and stop at the first null; if both et_iccid_id and webView
    // are absent, the exception names et_iccid_id.
    missingId: {
      id = R.id.cam_sim_view;
      LinearLayout camSimView = ViewBindings.findChildViewById(rootView, id);
      if (camSimView == null) {
        break missingId;
      }

      id = R.id.et_iccid_id;
      EditText etIccidId = ViewBindings.findChildViewById(rootView, id);
      if (etIccidId == null) {
        break missingId;
      }

      id = R.id.layout_rechage_id;
      LinearLayout layoutRechageId = ViewBindings.findChildViewById(rootView, id);
      if (layoutRechageId == null) {
        break missingId;
      }

      id = R.id.sim_done_btn;
      Button simDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (simDoneBtn == null) {
        break missingId;
      }

      id = R.id.txt_iccid_id;
      TextView txtIccidId = ViewBindings.findChildViewById(rootView, id);
      if (txtIccidId == null) {
        break missingId;
      }

      id = R.id.txt_sim_name_id;
      TextView txtSimNameId = ViewBindings.findChildViewById(rootView, id);
      if (txtSimNameId == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child id is found.
      return new ActivityWebBinding((LinearLayout) rootView, camSimView, etIccidId,
          layoutRechageId, simDoneBtn, txtIccidId, txtSimNameId, webView);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as
    // "au.com.fendavel.equineeyeandroid:id/webView", so a layout that drops or renames one of
    // these views fails on first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
