package coroutines;

import java.util.concurrent.Executor;

/** Runs blocks on an executor, bound to the job (or none) that may cancel them. */
public final class Dispatcher implements Executor {
    public final Executor executor;
    public final Job job;

    public Dispatcher(Executor executor, Job job) {
        this.executor = executor;
        this.job = job;
    }

    @Override
    public void execute(Runnable block) {
        executor.execute(block);
    }
}
