/*
 * Adapts a session state callback so configuration results reach the delegate at once, on the
 * camera's callback thread, while prepared-surface events are handed to an executor instead.
 */
package cameracallbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.task.TaskDispatcher;

/** Forwards session state callbacks to a delegate; onSurfacePrepared is posted on the executor. */
public final class SessionStateCallbackAdapter extends CameraCaptureSession.StateCallback {
    public final CameraCaptureSession.StateCallback delegate;
    public final Executor executor;

    public SessionStateCallbackAdapter(CameraCaptureSession.StateCallback delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // Configured and configure-failed are forwarded synchronously, with no executor hop.
        delegate.onConfigured(session);
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        delegate.onConfigureFailed(session);
    }

    @Override
    public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        // The executor receives a TaskDispatcher with case 14, carrying this adapter, the session
        // and the surface; the test shows the delegate's onSurfacePrepared runs only once that
        // executor runs the task.
        executor.execute(new TaskDispatcher(this, session, surface, 14));
    }
}
