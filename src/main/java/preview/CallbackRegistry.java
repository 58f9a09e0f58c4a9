package preview;

import android.util.ArrayMap;

import java.util.HashSet;
import java.util.concurrent.Executor;

/** The registered state callbacks and the executor each is called on. */
public final class CallbackRegistry {
    public final HashSet<app.task.StateCallback> callbacks = new HashSet<>();
    public final ArrayMap<app.task.StateCallback, Executor> executorMap = new ArrayMap<>();
}
