package camerasession;

/** A processing session: its submitter and whether it is ready. */
public final class ProcessingSession {
    public final camera.CaptureSubmitter delegate;
    public volatile boolean ready;

    public ProcessingSession(camera.CaptureSubmitter delegate) {
        this.delegate = delegate;
    }
}
