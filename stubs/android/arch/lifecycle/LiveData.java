// Stand-in for android.arch.lifecycle.LiveData (not served): holds a value and tells its
// observers of each change while their owner is started; an owner's observers go when it is
// destroyed.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {

    private static final Object NOT_SET = new Object();

    private Object data = NOT_SET;
    private int version;
    private final Map<Observer<? super T>, Binding> bindings = new LinkedHashMap<>();

    private class Binding implements Lifecycle.StateObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int seenVersion = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean active() {
            return owner == null || owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
        }

        @SuppressWarnings("unchecked")
        void deliver() {
            if (data != NOT_SET && active() && seenVersion < version) {
                seenVersion = version;
                observer.onChanged((T) data);
            }
        }

        @Override
        public void onStateChanged(Lifecycle.State state) {
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                deliver();
            }
        }
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        bindings.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
        binding.deliver();
    }

    public void observeForever(Observer<? super T> observer) {
        Binding binding = new Binding(null, observer);
        bindings.put(observer, binding);
        binding.deliver();
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = bindings.remove(observer);
        if (binding != null && binding.owner != null) {
            binding.owner.getLifecycle().removeObserver(binding);
        }
    }

    /**
     * This stub does not check the thread; the library's setValue throws when it is called off the
     * main thread.
     */
    protected void setValue(T value) {
        data = value;
        version++;
        for (Binding binding : new java.util.ArrayList<>(bindings.values())) {
            binding.deliver();
        }
    }

    /**
     * Here each call posts its own task, so every posted value is set in turn. The library keeps
     * only the last value posted before its task runs.
     */
    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }
}
