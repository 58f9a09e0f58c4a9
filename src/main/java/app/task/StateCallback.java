package app.task;

/** Receives camera state updates. */
public interface StateCallback {
    void onStateChanged(camera.StateUpdate update);
}
