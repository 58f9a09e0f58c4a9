package common;

/** A processor task chosen by code; code 25 tells the listeners that the id ran without reschedule. */
public final class TaskRunnable implements Runnable {
    public final work.WorkProcessor processor;
    public final workspec.WorkGenerationalId id;
    public final int code;

    public TaskRunnable(work.WorkProcessor processor, workspec.WorkGenerationalId id, int code) {
        this.processor = processor;
        this.id = id;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 25) {
            synchronized (processor.lock) {
                for (work.ExecutionListener listener : processor.listeners) {
                    listener.onExecuted(id, false);
                }
            }
        }
    }
}
