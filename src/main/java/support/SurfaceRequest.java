package support;

import android.util.Size;
import android.view.Surface;

/** A request for a surface of the given resolution; its completer receives the surface. */
public final class SurfaceRequest {
    public final Size resolution;
    public final futures.Completer completer = new futures.Completer();
    public boolean willNotProvide;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public boolean provideSurface(Surface surface) {
        return !willNotProvide && completer.set(surface);
    }

    public void willNotProvideSurface() {
        willNotProvide = true;
    }
}
