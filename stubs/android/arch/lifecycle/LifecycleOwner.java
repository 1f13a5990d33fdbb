// Stand-in for android.arch.lifecycle (not served): an owner whose lifecycle LiveData follows.
package android.arch.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
