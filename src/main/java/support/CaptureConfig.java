package support;

import android.hardware.camera2.CaptureRequest;

/** One capture to submit to a session. */
public final class CaptureConfig {
    public final CaptureRequest request;

    public CaptureConfig(CaptureRequest request) {
        this.request = request;
    }
}
