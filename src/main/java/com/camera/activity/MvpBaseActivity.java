/*
 * Base for activities paired with a presenter. The subclass builds the presenter, which is bound
 * to the activity as its view on create and unbound on destroy. It also offers a receiver that
 * turns headset plug broadcasts into overridable hooks.
 */
package com.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.renretia.util.LogUtil;
import com.camera.presenter.BasePresenter;

public abstract class MvpBaseActivity <V,T extends BasePresenter<V>> extends BaseActivity {
    protected T mPresenter;
    protected  MvpBaseActivity<V, T>.HeadSetPlugListenner headSetPlugListenner;
    protected AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The unchecked cast assumes the concrete subclass implements V, and the application
        // context is passed rather than the activity.
        mPresenter.bindView((V) this,getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unBindView();
    }

    protected abstract T createPresenter();

    protected void headPlugIn(){}
    protected void headPlugOut(){}
    public class HeadSetPlugListenner extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A "state" of 0 calls headPlugOut and 1 calls headPlugIn; any other value does
            // nothing. Without that extra, only the network speed action is handled, and it only
            // writes a log line.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 2) == 0) {
                   headPlugOut();
                } else if (intent.getIntExtra("state", 2) == 1) {
                    headPlugIn();
                }
            }else if(intent.getAction().equals("com.bluecamcloud.network_speed_action")){
                LogUtil.printLog("HeadSetPlugListenner----------------当前网络速度比较慢，影响正常观看------------------");

            }
        }
    }
}
