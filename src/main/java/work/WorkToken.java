package work;

/** A request to run one generation of a work spec. */
public final class WorkToken {
    public final workspec.WorkGenerationalId id;

    public WorkToken(workspec.WorkGenerationalId id) {
        this.id = id;
    }
}
