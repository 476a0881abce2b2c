/*
 * Hosts one fragment chosen at run time. The fragment's class name arrives as an intent extra and
 * is instantiated by reflection. It receives the string parameter, and the edit flag when present,
 * as arguments, and is then added to the screen's frame. If any of these steps fails, the activity
 * logs the error and closes. Back presses are passed to the event manager before the default key
 * handling runs.
 */
package com.camera.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.camera.fragment.BaseFragment;
import com.equineeye.R;

public class CommonActivity extends BaseActivity {

    public static final String FRAGMENT_PATH = "fragment_path";
    public static final String FRAGMENT_PARAM = "fragment_param";
    private String path;
    private String data;

    public static final String FRAGMENT_EDIT = "enableEditCamera";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_screen);

        path = getIntent().getStringExtra(FRAGMENT_PATH);
        data = getIntent().getStringExtra(FRAGMENT_PARAM);

        String edit = getIntent().getStringExtra(FRAGMENT_EDIT);

        try {
            // A null or unknown class name, a class that isn't a BaseFragment, or one without a
            // public no-argument constructor all throw here and land in the catch below.
            Class clss = Class.forName(path);
            BaseFragment fragment = (BaseFragment) clss.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(FRAGMENT_PARAM, data);
            if (edit!=null){
                bundle.putString(FRAGMENT_EDIT, edit);
            }
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go ahead even if the activity's state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.comment_frame, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no fragment path the back key is consumed, so the activity stays open.
            if (TextUtils.isEmpty(path)) {
                return true;
            } else if (path.equals("com.camera.fragment.Add_SearchFragment")) {
                eventManager.addEvent();
            }

            if (eventManager != null) {
                eventManager.backEvent();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
