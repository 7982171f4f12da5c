/*
 * Keeps the context passed to its constructor in a final field.
 */
package ren.lbs;

import android.content.Context;

/**
 * Holds the context for the location client.
 */
public class LocationService {
    private final Context context;

    public LocationService(Context context) {
        this.context = context;
    }
}
