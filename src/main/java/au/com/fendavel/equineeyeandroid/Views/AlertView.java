/*
 * A full-screen alert whose texts and flags travel in its arguments Bundle: the two factory
 * methods fill the Bundle, onCreate reads it back into fields, and onViewCreated binds those
 * fields to the layout and wires the buttons and background taps. A caller builds an instance, may
 * attach handlers through the chaining setters, then calls showAlert or showAlertForActivity,
 * which adds the fragment over the activity's content view. dismiss later removes it through
 * whichever activity was recorded. Handlers live only in fields, not in the Bundle, so an instance
 * the system recreates with its default constructor has none.
 */
package au.com.fendavel.equineeyeandroid.Views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import au.com.fendavel.equineeyeandroid.R;

import com.camera.activity.MvpBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertView extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_TEXT = "text";
    private static final String ARG_TITLE = "title";
    private static final String ARG_NEGATIVE_TEXT = "negativeButtonText";
    private static final String ARG_POSITIVE_TEXT = "positiveButtonText";
    private static final String ARG_IS_DISMISSIBLE = "isDismissible";
    private static final String ARG_FOR_REWARD = "forReward";
    /**
     * Only newInstanceForRewardUnlock writes this key, holding the reward as JSON text because it
     * is stored with putString.
     */
    private static final String ARG_REWARD_OBJ = "rewardObj";

    private String text;
    private String title;
    private String negativeButtonText;
    private String positiveButtonText;
    private boolean isDismissible;
    private boolean forReward;
    /**
     * Parsed in onCreate only when forReward is true; it stays null for plain alerts and when the
     * stored text fails to parse.
     */
    private JSONObject rewardObj;

    private AlertActionHandler positiveButtonHandler;
    private AlertActionHandler negativeButtonHandler;
    private AlertActionHandler dismissHandler;
    /**
     * dismiss prefers this activity, set by showAlert, and falls back to basicActivity only when
     * it is null.
     */
    private MvpBaseActivity activity;
    private AppCompatActivity basicActivity;


    /**
     * title, text and negativeButtonText must be non-null, because onViewCreated calls equals on
     * them; pass "" to hide the title, the message or the negative button.
     */
    public static AlertView newInstance(String title, String text, String negativeButtonText, String positiveButtonText, boolean isDismissible) {
        AlertView fragment = new AlertView();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_NEGATIVE_TEXT, negativeButtonText);
        args.putString(ARG_POSITIVE_TEXT, positiveButtonText);
        args.putBoolean(ARG_IS_DISMISSIBLE, isDismissible);
        args.putBoolean(ARG_FOR_REWARD, false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * reward must be non-null, since its toString is stored. isDismissible is false, so background
     * taps do nothing and only the Close button removes the alert.
     */
    public static AlertView newInstanceForRewardUnlock(JSONObject reward) {
        AlertView fragment = new AlertView();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, "Check your rewards page for more hints.");
        args.putString(ARG_TITLE, "Great work, you’ve earned a reward!");
        args.putString(ARG_NEGATIVE_TEXT, "");
        args.putString(ARG_POSITIVE_TEXT, "Close");
        args.putBoolean(ARG_IS_DISMISSIBLE, false);
        args.putBoolean(ARG_FOR_REWARD, true);
        args.putString(ARG_REWARD_OBJ, reward.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An alert that the system recreates with its activity (as on rotation) went through no
        // show method, so dismiss removes it through the activity that now holds it.
        if (activity == null && basicActivity == null) {
            basicActivity = (AppCompatActivity) getActivity();
        }

        if (getArguments() != null) {
            text = getArguments().getString(ARG_TEXT);
            title = getArguments().getString(ARG_TITLE);
            negativeButtonText = getArguments().getString(ARG_NEGATIVE_TEXT);
            positiveButtonText = getArguments().getString(ARG_POSITIVE_TEXT);
            isDismissible = getArguments().getBoolean(ARG_IS_DISMISSIBLE);
            forReward = getArguments().getBoolean(ARG_FOR_REWARD);
            if(forReward) {
                try {
                    // On a parse failure the stack trace is printed and rewardObj stays null; the
                    // alert still shows.
                    rewardObj = new JSONObject(getArguments().getString(ARG_REWARD_OBJ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_alert_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView)view.findViewById(R.id.alertTextView)).setText(text);
        ((TextView)view.findViewById(R.id.alertTitle)).setText(title);

        Button negativeBtn = view.findViewById(R.id.negativeButton);
        Button positiveBtn = view.findViewById(R.id.positiveButton);

        // An empty title collapses its view with GONE, so the layout takes no space for it.
        if(title.equals("")) {
            view.findViewById(R.id.alertTitle).setVisibility(View.GONE);
        }

        if(text.equals("")) {
            view.findViewById(R.id.alertTextView).setVisibility(View.GONE);
        }

        // Three cases: non-empty text shows the button with its handler; empty text on a plain
        // alert hides it; empty text on a reward alert leaves the button as the layout defines it,
        // with no text set and no listener.
        if(!negativeButtonText.equals("")) {

            negativeBtn.setText(negativeButtonText);

            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeButtonHandler != null) {
                        negativeButtonHandler.onActionOccurred();
                    }
                    // The handler runs before the alert is removed, so it still sees the fragment
                    // attached.
                    dismiss();
                }
            });

        } else if (!forReward) {

            negativeBtn.setVisibility(View.GONE);

        }

        // The positive button is always shown and always dismisses, with or without a handler.
        positiveBtn.setText(positiveButtonText);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(positiveButtonHandler != null) {
                    positiveButtonHandler.onActionOccurred();
                }
                dismiss();
            }
        });

        view.findViewById(R.id.alertBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a dismissible alert closes on a background tap; unlike the buttons, it
                // removes itself first and then calls dismissHandler.
                if(isDismissible) {
                    dismiss();

                    if (dismissHandler != null) {
                        dismissHandler.onActionOccurred();
                    }
                }
            }
        });

        // Consume taps on the alert itself so they don't reach the background
        view.findViewById(R.id.alertContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    public void showAlertForActivity(AppCompatActivity activity) {
        this.basicActivity = activity;
        // Adding to android.R.id.content lays the alert over the activity's whole content view.
        // commitAllowingStateLoss lets this run even after the activity saved its state, at the
        // cost that the change may be lost if that state is restored.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in,R.anim.fade_out)
                .add(android.R.id.content, AlertView.this)
                .commitAllowingStateLoss();
    }

    public void showAlert(MvpBaseActivity activity) {
        this.activity = activity;
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in,R.anim.fade_out)
                .add(android.R.id.content, AlertView.this)
                .commitAllowingStateLoss();
    }

    /**
     * Call only after one of the show methods. It removes through the activity passed to
     * showAlert, or else through the one passed to showAlertForActivity (or, for an alert the
     * system recreated, the activity set in onCreate).
     */
    public void dismiss() {
        if (this.activity != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.fade_in,R.anim.fade_out)
                    .remove(AlertView.this)
                    .commitAllowingStateLoss();
        } else {
            basicActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.fade_in,R.anim.fade_out)
                    .remove(AlertView.this)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Each setter returns this, so handlers can be chained onto a factory call before a show
     * method.
     */
    public AlertView setNegativeButtonHandler(AlertActionHandler negativeButtonHandler) {
        this.negativeButtonHandler = negativeButtonHandler;

        return this;
    }

    public AlertView setDismissHandler(AlertActionHandler dismissHandler) {
        this.dismissHandler = dismissHandler;

        return this;
    }

    public AlertView setPositiveButtonHandler(AlertActionHandler positiveButtonHandler) {
        this.positiveButtonHandler = positiveButtonHandler;

        return this;
    }

    /**
     * Called with no arguments from the click listeners, so it runs on the main thread.
     */
    public interface AlertActionHandler {

        void onActionOccurred();
    }
}
