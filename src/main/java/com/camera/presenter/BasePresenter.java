/*
 * Base class for presenters that also listen for camera events. bindView stores the view and
 * context, looks up the push, camera and thread-pool singletons and registers this object for
 * camera events. unBindView clears the view, runs the subclass onDestory hook, then unregisters.
 */
package com.camera.presenter;

import android.content.Context;

import com.renretia.camManager.CameraEvent;
import com.renretia.camManager.CameraManager;
import com.camera.http.PushManager;
import com.threadpool.ThreadPoolExecutor;

public abstract class BasePresenter<T> extends CameraEvent {

    protected T iViewRef;
    protected Context context;
    protected CameraManager cameraManager;
    protected PushManager pushManager;
    protected ThreadPoolExecutor poolExecutor;

    public void bindView(T iView, Context context) {
        this.iViewRef = iView;
        this.context = context;
        pushManager = PushManager.getPushManager();
        cameraManager = CameraManager.getDeviceManager(context);
        cameraManager.registerEventListener(this);
        poolExecutor = ThreadPoolExecutor.getThreadPool();
    }

    public void unBindView() {
        if(iViewRef != null)
            iViewRef = null;
        // onDestory runs before unregistering, so events can still arrive in between; subclasses
        // guard against this with view or handler null checks.
        onDestory();
        cameraManager.unRegisterEventListener(this);
    }

    public T getIView() {
        return iViewRef;
    }

    public abstract void onDestory();
}
