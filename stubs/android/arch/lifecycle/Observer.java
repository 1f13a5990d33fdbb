// Stand-in for android.arch.lifecycle.Observer (not served).
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
