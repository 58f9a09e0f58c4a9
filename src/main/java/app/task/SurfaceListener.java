package app.task;

/** Told when a surface request has been given its surface. */
public interface SurfaceListener {
    void onSurfaceProvided();
}
