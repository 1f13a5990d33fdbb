// Stand-in for android.support.v4.app.FragmentTransaction (not served): a list of fragment
// operations run together on commit; one added to the back stack is undone by a back-stack pop.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    public static final int TRANSIT_FRAGMENT_OPEN = 1 | 0x1000;

    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5, DETACH = 6, ATTACH = 7;

    private static class Op {
        final int cmd;
        final Fragment fragment;
        final List<Fragment> replaced = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final List<Op> mOps = new ArrayList<>();
    private boolean mAddToBackStack;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return place(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return place(REPLACE, containerViewId, fragment, tag);
    }

    private FragmentTransaction place(int cmd, int containerViewId, Fragment fragment, String tag) {
        // A different tag or container id just overwrites the old one here; the support class
        // throws IllegalStateException for that, and IllegalArgumentException for replace with id
        // 0.
        if (tag != null) {
            fragment.mTag = tag;
        }
        fragment.mContainerId = containerViewId;
        return op(cmd, fragment);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment);
    }

    FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment);
    }

    FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment);
    }

    private FragmentTransaction op(int cmd, Fragment fragment) {
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        // The name is ignored here, so it cannot be used to pop back to a named entry.
        mAddToBackStack = true;
        return this;
    }

    /** This host draws no fragment animations, so the transition style changes nothing. */
    public FragmentTransaction setTransition(int transit) {
        return this;
    }

    public int commit() {
        // Never refuses: the support commit throws IllegalStateException once the activity's state
        // is saved.
        return commitAllowingStateLoss();
    }

    public int commitAllowingStateLoss() {
        markCommitted();
        mManager.enqueue(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
        return mAddToBackStack ? mManager.getBackStackEntryCount() : -1;
    }

    void commitNow() {
        // Unlike the support commitNow, which throws IllegalStateException when addToBackStack was
        // called, this accepts it and pushes the transaction onto the back stack.
        markCommitted();
        execute();
    }

    private void markCommitted() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
    }

    private void execute() {
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old.mContainerId == f.mContainerId && old != f) {
                            op.replaced.add(old);
                            mManager.remove(old, mAddToBackStack);
                        }
                    }
                    // fall through: the new fragment is added
                case ADD:
                    mManager.add(f);
                    break;
                case ATTACH:
                    if (f.mDetached) {
                        mManager.add(f);
                    }
                    break;
                case REMOVE:
                    mManager.remove(f, mAddToBackStack);
                    break;
                case DETACH:
                    mManager.detach(f);
                    break;
                default:
                    f.setHidden(op.cmd == HIDE);
            }
        }
        if (mAddToBackStack) {
            mManager.mBackStack.add(this);
        }
    }

    /** Undoes the operations, last first (a back-stack pop). */
    void reverse() {
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            Fragment f = op.fragment;
            switch (op.cmd) {
                case ADD:
                case REPLACE:
                    mManager.remove(f, false);
                    for (Fragment old : op.replaced) {
                        mManager.add(old);
                    }
                    break;
                case REMOVE:
                    mManager.add(f);
                    break;
                case ATTACH:
                    mManager.detach(f);
                    break;
                case DETACH:
                    mManager.add(f);
                    break;
                default:
                    f.setHidden(op.cmd != HIDE);
            }
        }
    }
}
