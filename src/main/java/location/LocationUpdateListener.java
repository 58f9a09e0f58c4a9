/*
 * Feeds location updates into a request monitor, which records the location and notifies its
 * listener entries.
 */
package location;

import android.location.Location;
import android.location.LocationListener;

/** Completes its request monitor with the first location update. */
public final class LocationUpdateListener implements LocationListener {
    public final common.RequestMonitor monitor;

    public LocationUpdateListener(common.RequestMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update reaches complete, which sets done, stores the location and calls each
        // entry's listener.
        monitor.complete(location);
    }
}
