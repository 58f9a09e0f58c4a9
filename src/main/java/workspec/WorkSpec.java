package workspec;

/** A stored unit of work: its id, the worker class that runs it and its generation. */
public final class WorkSpec {
    public final String id;
    public final String workerClassName;
    public final int generation;

    public WorkSpec(String id, String workerClassName, int generation) {
        this.id = id;
        this.workerClassName = workerClassName;
        this.generation = generation;
    }
}
