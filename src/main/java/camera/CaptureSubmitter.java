/*
 * Sends one capture request to a camera capture session and turns the checked camera access
 * failure into an unchecked IllegalStateException.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

/** Submits capture configs to a camera capture session. */
public final class CaptureSubmitter {
    public final CameraCaptureSession session;

    public CaptureSubmitter(CameraCaptureSession session) {
        this.session = session;
    }

    public void submit(support.CaptureConfig config) {
        try {
            // Null listener and handler: no per-capture results are reported back for this
            // request.
            session.capture(config.request, null, null);
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
