package org.comunes.tane;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

/** The app's activity; holds the location helpers that the request tasks use. */
public class MainActivity extends Activity {
    /** Newest last known location over the enabled providers, or null when there is none. */
    public static Location lastKnownLocation(LocationManager manager) {
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
