// Stand-in for the SuperMVP library (not served): the presenter a data-binding screen owns and
// calls at its lifecycle steps.
package com.exitedcode.supermvp.android;

public interface IAndroidPresenter {

    void onCreate();

    void onDestroy();
}
