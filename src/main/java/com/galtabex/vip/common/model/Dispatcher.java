package com.galtabex.vip.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the listeners registered with a model that the model changed.
 */
public class Dispatcher {

    /** A listener of one model; its owner is the class that registered it. */
    public abstract static class ModelListener {
        /**
         * Kept for callers; dispatching does not look at it.
         */
        private final Class<?> owner;

        public ModelListener(Class<?> owner) {
            this.owner = owner;
        }

        public Class<?> getOwner() {
            return owner;
        }

        public abstract void onModelChanged(Object... args);
    }

    private final List<ModelListener> listeners = new ArrayList<>();

    public void addListener(ModelListener listener) {
        // Compared with equals, so a listener added twice is called once and removed by one call.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ModelListener listener) {
        listeners.remove(listener);
    }

    /** Calls each listener with the change's arguments; a listener may remove itself meanwhile. */
    public void dispatch(Object... args) {
        // Iterates over a copy: a listener removed during dispatch is still called this round, one
        // added is not called until the next.
        for (ModelListener listener : new ArrayList<>(listeners)) {
            listener.onModelChanged(args);
        }
    }
}
