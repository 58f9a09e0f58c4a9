package coroutines;

/** A cancellable unit of launched work. */
public final class Job {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
