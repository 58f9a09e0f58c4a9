package work;

import java.util.concurrent.Callable;

/** The launched block of a work run: runs the wrapper's worker. */
public final class RunWorkBlock implements Callable<Boolean> {
    public final WorkerWrapper wrapper;
    public final Object continuation;

    public RunWorkBlock(WorkerWrapper wrapper, Object continuation) {
        this.wrapper = wrapper;
        this.continuation = continuation;
    }

    @Override
    public Boolean call() throws Exception {
        return wrapper.runWorker();
    }
}
