package camera;

/** A camera session's controller: its submitter and whether it is ready. */
public final class SessionController {
    public final CaptureSubmitter delegate;
    public volatile boolean ready;

    public SessionController(CaptureSubmitter delegate) {
        this.delegate = delegate;
    }
}
