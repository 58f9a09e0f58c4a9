package work;

/** Told when a work run ends, and whether it wants to be rescheduled. */
public interface ExecutionListener {
    void onExecuted(workspec.WorkGenerationalId id, boolean needsReschedule);
}
