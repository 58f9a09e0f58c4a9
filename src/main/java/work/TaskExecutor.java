package work;

import java.util.concurrent.Executor;

/** The executors work runs on: a serial one for bookkeeping and a dispatcher for workers. */
public final class TaskExecutor {
    public final executors.SerialExecutor serialExecutor;
    public final coroutines.Dispatcher dispatcher;

    public TaskExecutor(Executor backing) {
        this.serialExecutor = new executors.SerialExecutor(backing);
        this.dispatcher = new coroutines.Dispatcher(backing, null);
    }
}
