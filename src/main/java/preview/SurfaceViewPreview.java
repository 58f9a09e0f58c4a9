package preview;

import android.view.SurfaceView;

/** A preview shown in a SurfaceView, whose holder callback serves surface requests. */
public final class SurfaceViewPreview {
    public final SurfaceView surfaceView;
    public final SurfaceRequestCallback surfaceCallback = new SurfaceRequestCallback(this);

    public SurfaceViewPreview(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(surfaceCallback);
    }
}
