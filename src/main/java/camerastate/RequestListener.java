package camerastate;

import android.location.Location;

/** Called with the location that completed a request, or null. */
public interface RequestListener {
    void onLocation(Location location);
}
