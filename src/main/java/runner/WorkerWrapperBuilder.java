/*
 * Bundles everything a WorkerWrapper needs; the wrapper reads the spec and task executor, and
 * passes context and tags to the worker class's constructor.
 */
package runner;

import android.content.Context;

import java.util.List;

/** What a WorkerWrapper is built from. */
public final class WorkerWrapperBuilder {
    public final Context context;
    public final Object configuration;
    public final work.TaskExecutor taskExecutor;
    public final work.WorkProcessor processor;
    public final work.WorkDatabase database;
    /**
     * Its workerClassName is loaded by reflection and its id and generation identify the run.
     */
    public final workspec.WorkSpec workSpec;
    /**
     * Raw list handed unchanged to the worker's (Context, List) constructor.
     */
    public final List tags;

    public WorkerWrapperBuilder(Context context, Object configuration, work.TaskExecutor taskExecutor, work.WorkProcessor processor, work.WorkDatabase database, workspec.WorkSpec workSpec, List tags) {
        this.context = context;
        this.configuration = configuration;
        this.taskExecutor = taskExecutor;
        this.processor = processor;
        this.database = database;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
