package registry;

import java.util.Map;

/** Delivers a state update to the callback of a registry entry. */
public final class EntryDispatcher {
    public void dispatch(camera.StateUpdate update, Map.Entry entry) {
        ((app.task.StateCallback) entry.getKey()).onStateChanged(update);
    }
}
