/*
 * Keeps its view as a plain Object and derives a Context from it, falling back to the application
 * context when no activity is at hand. The model is built lazily: getModel calls initModel the
 * first time it is asked. The lifecycle hooks do nothing here, and both onEvent overloads send
 * analytics events through MobclickAgent using that same context.
 */
package com.galtabex.vip.common.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.exitedcode.supermvp.android.IAndroidPresenter;
import com.exitedcode.supermvp.model.BaseModel;
import com.galtabex.vip.KcApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Presenter base of the data-binding screens: holds the view and the model it builds.
 */
public abstract class BasePresenter implements IAndroidPresenter {

    private final Object view;
    private BaseModel model;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePresenter(Object view) {
        this.view = view;
    }

    public Object getView() {
        return view;
    }

    public BaseModel initModel() {
        return null;
    }

    public BaseModel getModel() {
        // initModel runs again on every getModel for as long as it returns null, so a subclass
        // without a model pays that call each time.
        if (model == null) {
            model = initModel();
        }
        return model;
    }

    public Context getContext() {
        // An Activity view is its own context. A fragment gives its activity only while
        // getActivity is non-null. A detached fragment or any other view type falls through to the
        // application context.
        if (view instanceof Activity) {
            return (Activity) view;
        }
        if (view instanceof Fragment && ((Fragment) view).getActivity() != null) {
            return ((Fragment) view).getActivity();
        }
        return KcApplication.instance.getAppContext();
    }

    /** A fragment view is attached while it has its activity. */
    public boolean isViewAttached() {
        // Views that are not fragments, an Activity included, always count as attached.
        return !(view instanceof Fragment) || ((Fragment) view).getActivity() != null;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    public void onEvent(String event) {
        MobclickAgent.onEvent(getContext(), event);
    }

    public void onEvent(String event, String label) {
        MobclickAgent.onEvent(getContext(), event, label);
    }
}
