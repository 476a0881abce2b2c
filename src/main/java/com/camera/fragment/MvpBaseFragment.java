/*
 * Gives each fragment a presenter of type T: onCreate builds it through createPresenter and binds
 * this fragment as view V with the application context, and onDestroy unbinds it.
 */
package com.camera.fragment;

import android.content.Context;
import android.os.Bundle;

import com.camera.presenter.BasePresenter;

public abstract class MvpBaseFragment<V, T extends BasePresenter<V>> extends BaseFragment {
    protected T mPresenter;
    /**
     * Hides BaseFragment's context; both receive getContext().
     */
    protected Context context;
    public static boolean isDelete = false;
    public static boolean isMatchCode = false;
    /**
     * 具体实现交给子类
     */
    protected abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        mPresenter = createPresenter();
        mPresenter.bindView((V) this,context.getApplicationContext());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unBindView();
    }
}
