package bridge;

/** A request addressed to a work processor. */
public final class ProcessorRequest {
    public final work.WorkProcessor target;

    public ProcessorRequest(work.WorkProcessor target) {
        this.target = target;
    }
}
