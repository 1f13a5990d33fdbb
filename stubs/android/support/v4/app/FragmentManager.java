// Stand-in for android.support.v4.app.FragmentManager (not served): holds the fragments of an
// activity (or of a parent fragment), runs committed transactions on the main thread, keeps the
// back stack and moves its fragments along with the host's lifecycle.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity mActivity;
    final Fragment mParent;
    int mState = Fragment.INITIALIZING;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    FragmentActivity host() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : searchOrder()) {
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (Fragment f : searchOrder()) {
            if (f.mContainerId == id) {
                return f;
            }
        }
        return null;
    }

    /** Added fragments, last added first, then those kept by the back stack or detached. */
    private List<Fragment> searchOrder() {
        List<Fragment> order = new ArrayList<>();
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            order.add(mAdded.get(i));
        }
        order.addAll(mActive);
        return order;
    }

    /** The added fragments in the order they were added; null while none is added. */
    public List<Fragment> getFragments() {
        return mAdded.isEmpty() ? null : new ArrayList<>(mAdded);
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public void popBackStack() {
        enqueue(new Runnable() {
            @Override
            public void run() {
                popBackStackImmediate();
            }
        });
    }

    boolean popBackStackImmediate() {
        executePendingTransactions();
        if (mBackStack.isEmpty()) {
            return false;
        }
        mBackStack.remove(mBackStack.size() - 1).reverse();
        return true;
    }

    public boolean executePendingTransactions() {
        boolean ran = false;
        // A call made while transactions are already running also runs the queue here; the support
        // library throws IllegalStateException for such a reentrant call.
        while (!mPending.isEmpty()) {
            mPending.remove(0).run();
            ran = true;
        }
        return ran;
    }

    void enqueue(Runnable action) {
        mPending.add(action);
        if (mPending.size() == 1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    executePendingTransactions();
                }
            });
        }
    }

    void add(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        mAdded.add(f);
        f.mAdded = true;
        f.mDetached = false;
        f.mManager = this;
        f.moveTo(mState);
    }

    /** A fragment kept for the back stack (or detached) loses its view but stays created. */
    void remove(Fragment f, boolean keep) {
        mAdded.remove(f);
        f.mAdded = false;
        if (keep) {
            f.moveTo(Math.min(mState, Fragment.CREATED));
        } else {
            mActive.remove(f);
            f.moveTo(Fragment.INITIALIZING);
        }
    }

    void detach(Fragment f) {
        remove(f, true);
        f.mDetached = true;
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            f.moveTo(f.mAdded ? state : Math.min(state, Fragment.CREATED));
        }
        if (state > Fragment.INITIALIZING) {
            executePendingTransactions();
        }
    }
}
