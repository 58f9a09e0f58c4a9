/*
 * Queues tasks and hands exactly one at a time to the backing executor, starting the next only
 * after the current one finishes, so tasks run in submission order without overlapping.
 */
package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on a backing executor. */
public final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor backing;
    /**
     * Non-null while a task has been handed to the backing executor and has not yet finished.
     */
    private Runnable active;

    public SerialExecutor(Executor backing) {
        this.backing = backing;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                // In finally so a task that throws still releases the queue; otherwise later tasks
                // would never start.
                scheduleNext();
            }
        });
        // Only kick off when idle; a running task schedules its successor itself.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            backing.execute(active);
        }
    }
}
