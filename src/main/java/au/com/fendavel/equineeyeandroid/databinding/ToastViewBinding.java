/*
 * Binds the single TextView of the toast_view layout under a LinearLayout root. inflate builds the
 * root and passes it to bind. bind returns the binding only if the text view is found, and throws
 * otherwise.
 */
package au.com.fendavel.equineeyeandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.fendavel.equineeyeandroid.R;

public final class ToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessageToast;

  /**
   * Private; bind supplies both references after checking that the text view exists.
   */
  private ToastViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessageToast) {
    this.rootView = rootView;
    this.tvMessageToast = tvMessageToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here; addView below does that when requested, and it needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labelled block only serves to route a missing tv_message_toast to the
    // exception below.
    missingId: {
      id = R.id.tv_message_toast;
      TextView tvMessageToast = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageToast == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new ToastViewBinding((LinearLayout) rootView, tvMessageToast);
    }
    // The only id that can be reported here is tv_message_toast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
