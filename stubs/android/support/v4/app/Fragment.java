// Stand-in for android.support.v4.app.Fragment (not served): a piece of a screen hosted by a
// FragmentActivity's FragmentManager, taken through the real lifecycle steps by that manager.
package android.support.v4.app;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment implements LifecycleOwner {

    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    FragmentManager mManager;
    FragmentManager mChildManager;
    FragmentActivity mHost;
    int mContainerId;
    String mTag;
    boolean mAdded, mHidden, mDetached;
    View mView;
    private ViewGroup mContainer;
    private Bundle mArguments;
    private final Lifecycle mLifecycle = new Lifecycle();

    public Fragment() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Resources getResources() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return mHost.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return mView;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isDetached() {
        return mDetached;
    }

    public final FragmentManager getFragmentManager() {
        return mManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildManager == null) {
            mChildManager = new FragmentManager(null, this);
            mChildManager.mState = mState;
        }
        return mChildManager;
    }

    public final Fragment getParentFragment() {
        return mManager == null ? null : mManager.mParent;
    }

    /**
     * With no host this fails with a NullPointerException, where the support Fragment throws
     * IllegalStateException saying it is not attached to an Activity.
     */
    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        mHost.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onAttach(Context context) {
        onAttach((Activity) context);
    }

    public void onAttach(Activity activity) {
    }

    /**
     * Overrides that never call super still run normally here, while the support library throws
     * SuperNotCalledException for lifecycle callbacks such as this one.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    LayoutInflater layoutInflater() {
        return LayoutInflater.from(mHost);
    }

    void setHidden(boolean hidden) {
        mHidden = hidden;
        if (mView != null) {
            mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /** Steps the fragment up or down its lifecycle to the target state; child fragments follow. */
    void moveTo(int target) {
        while (mState < target) {
            switch (mState) {
                case INITIALIZING:
                    mHost = mManager.host();
                    onAttach((Context) mHost);
                    if (mManager.mParent == null) {
                        mHost.onAttachFragment(this);
                    }
                    // Saved state is never handed back: every creation callback in this class gets
                    // null, where the support library passes the Bundle saved before the activity
                    // was recreated.
                    onCreate(null);
                    mLifecycle.moveTo(Lifecycle.State.CREATED);
                    break;
                case CREATED:
                    createView();
                    onActivityCreated(null);
                    break;
                case ACTIVITY_CREATED:
                    onStart();
                    mLifecycle.moveTo(Lifecycle.State.STARTED);
                    break;
                default:
                    onResume();
                    mLifecycle.moveTo(Lifecycle.State.RESUMED);
            }
            mState++;
            if (mChildManager != null) {
                mChildManager.dispatch(mState);
            }
        }
        while (mState > target) {
            mState--;
            if (mChildManager != null) {
                mChildManager.dispatch(mState);
            }
            switch (mState) {
                case STARTED:
                    mLifecycle.moveTo(Lifecycle.State.STARTED);
                    onPause();
                    break;
                case ACTIVITY_CREATED:
                    mLifecycle.moveTo(Lifecycle.State.CREATED);
                    onStop();
                    break;
                case CREATED:
                    onDestroyView();
                    if (mContainer != null && mView != null) {
                        mContainer.removeView(mView);
                    }
                    mView = null;
                    mContainer = null;
                    break;
                default:
                    mLifecycle.moveTo(Lifecycle.State.DESTROYED);
                    onDestroy();
                    onDetach();
                    mHost = null;
            }
        }
    }

    private void createView() {
        if (mContainerId != 0) {
            View root = mManager.mParent != null ? mManager.mParent.mView : mHost.getWindow().getDecorView();
            mContainer = root == null ? null : (ViewGroup) root.findViewById(mContainerId);
            if (mContainer == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(mContainerId) + " for fragment " + this);
            }
        }
        mView = onCreateView(layoutInflater(), mContainer, null);
        if (mView != null) {
            if (mContainer != null) {
                mContainer.addView(mView);
            }
            if (mHidden) {
                mView.setVisibility(View.GONE);
            }
            onViewCreated(mView, null);
        }
    }
}
