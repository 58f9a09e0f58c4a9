package camera;

/** A camera state change. */
public final class StateUpdate {
    public final int state;

    public StateUpdate(int state) {
        this.state = state;
    }
}
