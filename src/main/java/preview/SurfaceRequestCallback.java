/*
 * Holds at most one pending surface request and gives it the SurfaceView's surface only when the
 * holder's reported size equals the requested resolution. surfaceChanged and surfaceDestroyed keep
 * currentSize current, and tryToComplete is retried on each size change, so a request may be
 * served at once or later.
 */
package preview;

import android.util.Size;
import android.view.SurfaceHolder;

/** Gives the holder's surface to the pending request once the surface has the requested size. */
public final class SurfaceRequestCallback implements SurfaceHolder.Callback {
    public final SurfaceViewPreview owner;
    public support.SurfaceRequest request;
    public app.task.SurfaceListener listener;
    public Size targetSize;
    public Size currentSize;
    public boolean surfaceProvided;
    public boolean skipNext;

    public SurfaceRequestCallback(SurfaceViewPreview owner) {
        this.owner = owner;
    }

    public void cancelPreviousRequest() {
        // Only an unserved request is marked as not to be provided and its completer set to null;
        // a request that already got its surface keeps it.
        if (request != null && !surfaceProvided) {
            request.willNotProvideSurface();
            request.completer.set(null);
        }
        request = null;
    }

    public boolean tryToComplete() {
        // Waits while there is no request, it was already served, or sizes differ, e.g. target
        // 1920x1080 against current 640x480 or a null current size after surfaceDestroyed.
        if (request == null || surfaceProvided || targetSize == null || !targetSize.equals(currentSize)) {
            return false;
        }
        request.provideSurface(owner.surfaceView.getHolder().getSurface());
        // Marked before the listener runs so a re-entrant call cannot serve the same request
        // twice.
        surfaceProvided = true;
        listener.onSurfaceProvided();
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        currentSize = new Size(width, height);
        tryToComplete();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the size makes the next request wait for a new surfaceChanged.
        currentSize = null;
    }
}
