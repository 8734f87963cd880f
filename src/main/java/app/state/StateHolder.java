/*
 * Lazily fills a shared atomic reference with the default state; compareAndSet keeps any value
 * another thread stored first, so concurrent first calls agree on one value.
 */
package app.state;

import java.util.concurrent.atomic.AtomicReference;

public final class StateHolder {
    public static final StateHolder instance = new StateHolder();

    public final AtomicReference<DefaultState> state;

    public StateHolder() {
        state = new AtomicReference<DefaultState>();
    }

    public DefaultState getState() {
        if (state.get() == null) {
            state.compareAndSet(null, DefaultState.DEFAULT);
        }
        return state.get();
    }
}
