// Stand-in for android.support.v4.app.FragmentActivity (not served): a platform Activity whose
// lifecycle LiveData observers follow, hosting support fragments through its FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.util.SparseArray;

public class FragmentActivity extends Activity implements LifecycleOwner {

    private final Lifecycle lifecycle = new Lifecycle();
    private final FragmentManager fragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> permissionRequests = new SparseArray<>();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    /** Called when a fragment of this activity's manager is attached, after its onAttach. */
    public void onAttachFragment(Fragment fragment) {
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        // The request code reaches the platform unchanged and results are routed by that value
        // alone; the support class packs a fragment index into the upper 16 bits and rejects codes
        // wider than 16 bits.
        permissionRequests.put(requestCode, fragment);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = permissionRequests.get(requestCode);
        permissionRequests.remove(requestCode);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.moveTo(Lifecycle.State.CREATED);
        // Saved fragments are not restored here, unlike in the support class.
        fragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.moveTo(Lifecycle.State.STARTED);
        fragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.moveTo(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycle.moveTo(Lifecycle.State.STARTED);
        fragments.dispatch(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.moveTo(Lifecycle.State.CREATED);
        fragments.dispatch(Fragment.ACTIVITY_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.moveTo(Lifecycle.State.DESTROYED);
        fragments.dispatch(Fragment.INITIALIZING);
        super.onDestroy();
    }

    /** Back first pops this activity's fragment back stack; with nothing to pop it goes back as usual. */
    @Override
    public void onBackPressed() {
        if (!fragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
