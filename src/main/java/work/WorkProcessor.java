/*
 * Central state for running work: which wrapper runs each spec id, which tokens asked for it, and
 * which listeners hear about finished runs. The maps and listener list are shared across threads
 * and guarded by lock.
 */
package work;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Runs work: the wrappers and tokens of running work by spec id, and who is told when it ends. */
public final class WorkProcessor {
    public static final String TAG = "Processor";

    public final Context context;
    public final Object configuration;
    public final TaskExecutor taskExecutor;
    public final WorkDatabase database;
    /**
     * Guards enqueued, workRuns and listeners; TaskRunnable takes it while notifying listeners.
     */
    public final Object lock = new Object();
    public final Map<String, WorkerWrapper> enqueued = new HashMap<>();
    /**
     * All tokens that requested the same spec id, so duplicate starts attach to one run.
     */
    public final Map<String, Set<WorkToken>> workRuns = new HashMap<>();
    public final List<ExecutionListener> listeners = new ArrayList<>();

    public WorkProcessor(Context context, Object configuration, TaskExecutor taskExecutor, WorkDatabase database) {
        this.context = context;
        this.configuration = configuration;
        this.taskExecutor = taskExecutor;
        this.database = database;
    }

    /** Callers hold the lock. */
    public WorkerWrapper getWorkerWrapper(String workSpecId) {
        // Null when no run for the id is registered.
        return enqueued.get(workSpecId);
    }

    /**
     * Takes no lock itself and drops both the wrapper and all its tokens, so callers must hold the
     * lock.
     */
    public void cleanUp(String workSpecId) {
        enqueued.remove(workSpecId);
        workRuns.remove(workSpecId);
    }
}
