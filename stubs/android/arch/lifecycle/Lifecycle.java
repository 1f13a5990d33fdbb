// Stand-in for android.arch.lifecycle.Lifecycle (not served): the state of an owner and the
// observers told when it changes.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle {

    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    public interface StateObserver {
        void onStateChanged(State state);
    }

    private State state = State.INITIALIZED;
    private final List<StateObserver> observers = new ArrayList<>();

    public State getCurrentState() {
        return state;
    }

    /**
     * Not brought to the current state on add, unlike LifecycleRegistry.
     */
    public void addObserver(StateObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(StateObserver observer) {
        observers.remove(observer);
    }

    /** Called by the owner at each of its lifecycle steps. */
    public void moveTo(State newState) {
        state = newState;
        for (StateObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(newState);
        }
    }
}
