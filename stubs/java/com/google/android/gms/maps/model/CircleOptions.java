// Stand-in for Google Maps (Play services can't be had here): a circle's centre, radius in metres and colours.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor;
    /**
     * Stroke colour and width default to 0 here, while the real CircleOptions default to opaque
     * black and a width of 10.
     */
    private int strokeColor;
    private float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    @Override
    public String toString() {
        return String.format("center=%s radius=%.0f m fill=#%08X stroke=#%08X width=%s",
                center, radius, fillColor, strokeColor, strokeWidth);
    }
}
