package bridge;

/** A request addressed to a work processor. */
public final class ProcessorRequest {
    public final Object target;

    public ProcessorRequest(Object target) {
        this.target = target;
    }
}
