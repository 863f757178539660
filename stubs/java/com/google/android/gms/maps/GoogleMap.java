// Stand-in for Google Maps (Play services can't be had here): draws nothing, logs what it is given (tag "GoogleMap").
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private static final String TAG = "GoogleMap";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private CancelableCallback animationCallback;
    private Runnable animationEnd;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    GoogleMap(View view) {
        this.view = view;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        Log.d(TAG, "padding " + left + "," + top + "," + right + "," + bottom);
    }

    public void clear() {
        Log.d(TAG, "clear");
    }

    /**
     * Returns nothing and only logs, whereas the real addMarker returns the Marker it adds.
     */
    public void addMarker(MarkerOptions options) {
        Log.d(TAG, "marker " + options);
    }

    /**
     * Returns nothing and only logs, whereas the real addCircle returns the Circle it adds.
     */
    public void addCircle(CircleOptions options) {
        Log.d(TAG, "circle " + options);
    }

    /**
     * A new animation cancels the running one; the callback's onFinish comes after durationMs.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        stopAnimation();
        Log.d(TAG, "camera " + update + " in " + durationMs + " ms");
        animationCallback = callback;
        animationEnd = new Runnable() {
            @Override
            public void run() {
                CancelableCallback finished = animationCallback;
                animationCallback = null;
                animationEnd = null;
                if (finished != null) {
                    finished.onFinish();
                }
            }
        };
        handler.postDelayed(animationEnd, durationMs);
    }

    public void stopAnimation() {
        if (animationEnd != null) {
            handler.removeCallbacks(animationEnd);
            CancelableCallback cancelled = animationCallback;
            animationCallback = null;
            animationEnd = null;
            Log.d(TAG, "camera stopped");
            if (cancelled != null) {
                cancelled.onCancel();
            }
        }
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        // Hands back a blank ARGB bitmap the size of the view, at least 1x1, where the real
        // snapshot delivers an image of the rendered map.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }
}
