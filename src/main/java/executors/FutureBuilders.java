package executors;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import coroutines.Dispatcher;
import coroutines.Job;

/** Launches blocks on dispatchers and hands back futures of their results. */
public final class FutureBuilders {
    public static Dispatcher plus(Dispatcher dispatcher, Job job) {
        return new Dispatcher(dispatcher.executor, job);
    }

    /** Runs the block on the dispatcher; the future gets its result or exception. */
    public static futures.FutureHolder launchFuture(Dispatcher dispatcher, Callable block) {
        futures.Completer completer = new futures.Completer();
        dispatcher.execute(() -> {
            if (dispatcher.job != null && dispatcher.job.isCancelled()) {
                completer.setException(new CancellationException());
                return;
            }
            try {
                completer.set(block.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        });
        return completer;
    }
}
