package work;

import android.content.Context;

import java.util.List;

/** Runs one work spec by creating the worker class that it names. */
public final class WorkerWrapper {
    public final runner.WorkerWrapperBuilder builder;
    public final workspec.WorkSpec workSpec;
    public final TaskExecutor taskExecutor;

    public WorkerWrapper(runner.WorkerWrapperBuilder builder) {
        this.builder = builder;
        this.workSpec = builder.workSpec;
        this.taskExecutor = builder.taskExecutor;
    }

    /** Creates and runs the worker; returns whether it wants to be rescheduled. */
    public boolean runWorker() throws Exception {
        Worker worker = Class.forName(workSpec.workerClassName).asSubclass(Worker.class)
                .getConstructor(Context.class, List.class).newInstance(builder.context, builder.tags);
        return worker.doWork();
    }
}
