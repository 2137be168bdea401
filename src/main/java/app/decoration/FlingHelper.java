package app.decoration;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * Converts between a fling's start velocity and the distance it travels, with the platform's
 * spline deceleration, so a nested list can hand the rest of a fling on to another list.
 */
public class FlingHelper {
    private static final float INFLEXION = 0.35f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);

    private final float flingFriction = ViewConfiguration.getScrollFriction();
    private final double physicalCoeff;

    public FlingHelper(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff = SensorManager.GRAVITY_EARTH * 39.37 * ppi * 0.84;
    }

    /** Distance in pixels a fling started at this velocity travels. */
    public double computeDistance(int velocity) {
        double l = Math.log(INFLEXION * Math.abs(velocity) / (flingFriction * physicalCoeff));
        return flingFriction * physicalCoeff * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);
    }

    /** Start velocity of a fling that travels this distance in pixels. */
    public int computeOffset(double distance) {
        double l = (DECELERATION_RATE - 1.0) * Math.log(distance / (flingFriction * physicalCoeff)) / DECELERATION_RATE;
        return Math.abs((int) (Math.exp(l) * flingFriction * physicalCoeff / INFLEXION));
    }
}
