package requests;

/** A request monitor's entry for one listener. */
public final class ListenerEntry {
    public final camerastate.RequestListener listener;

    public ListenerEntry(camerastate.RequestListener listener) {
        this.listener = listener;
    }
}
