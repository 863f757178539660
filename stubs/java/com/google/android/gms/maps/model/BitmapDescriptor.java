// Stand-in for Google Maps (Play services can't be had here): a marker icon, known by its hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    @Override
    public String toString() {
        return "hue=" + hue;
    }
}
