/*
 * Stand-in for the platform's geofencing client (Google Play services' GeofencingClient: the
 * package is served, but its calls go to the Play services app, which no test machine has, and
 * fail there). It keeps the app's circular fences, at most 100 as the platform does, listens to the
 * phone's location (LocationManager's providers, once the location permission is granted) and
 * reports each fence's enter and exit to its listener; a fence's first location inside is an
 * enter, as the platform's initial trigger gives.
 */
package standin.geofence;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GeofencingClientStandIn implements LocationListener {
    public static final int MAX_GEOFENCES = 100;

    public interface TransitionListener {
        void onTransition(String requestId, boolean enter);
    }

    private static final class Fence {
        final double latitude;
        final double longitude;
        final float radius;
        boolean inside;

        Fence(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }
    }

    private final Map<String, Fence> fences = new LinkedHashMap<>();
    private final TransitionListener listener;
    private LocationManager listening;

    public GeofencingClientStandIn(TransitionListener listener) {
        this.listener = listener;
    }

    /** Adds (or replaces) a fence; false when the app already has as many as the platform keeps. */
    public synchronized boolean addGeofence(String requestId, double latitude, double longitude, float radius) {
        if (!fences.containsKey(requestId) && fences.size() >= MAX_GEOFENCES) return false;
        fences.put(requestId, new Fence(latitude, longitude, radius));
        listen();
        return true;
    }

    public synchronized void removeGeofences(Collection<String> requestIds) {
        fences.keySet().removeAll(requestIds);
    }

    public synchronized Set<String> getGeofences() {
        return new LinkedHashSet<>(fences.keySet());
    }

    private void listen() {
        LocationManager manager = (LocationManager) MicroContext.getApplication().getSystemService(Context.LOCATION_SERVICE);
        if (manager == listening) return;
        try {
            for (String provider : manager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                }
            }
            listening = manager;
        } catch (SecurityException e) {
            // Without the location permission the platform reports no transition either.
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        List<String> entered = new ArrayList<>();
        List<String> exited = new ArrayList<>();
        synchronized (this) {
            float[] distance = new float[1];
            for (Map.Entry<String, Fence> entry : fences.entrySet()) {
                Fence fence = entry.getValue();
                Location.distanceBetween(fence.latitude, fence.longitude, location.getLatitude(), location.getLongitude(), distance);
                boolean inside = distance[0] <= fence.radius;
                if (inside != fence.inside) (inside ? entered : exited).add(entry.getKey());
                fence.inside = inside;
            }
        }
        for (String id : entered) listener.onTransition(id, true);
        for (String id : exited) listener.onTransition(id, false);
    }
}
