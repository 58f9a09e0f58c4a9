package common;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** Tracks one location request and tells its listener entries when it completes. */
public final class RequestMonitor {
    public boolean done;
    public Location location;
    public final List<requests.ListenerEntry> entries = new ArrayList<>();

    public void complete(Location location) {
        done = true;
        this.location = location;
        for (requests.ListenerEntry entry : entries) {
            entry.listener.onLocation(location);
        }
    }
}
