/*
 * Turns a numeric distance into display text ending in M or KM.
 */
package com.dalratix.motorke.common.location;

public class DistanceUtils {

    public static String distanceKMFormat(double distance) {
        // Kilometre input: 0.5 becomes "500.0M", while 2.5 stays "2.5KM".
        return (distance > 1) ? (distance + "KM") : ((distance * 1000) + "M");
    }

    public static String distanceFormat(double distance) {
        String type = "M";
        // Metre input: 1500 becomes "1.50KM", while 800 stays "800.00M".
        if (distance >= 1000) {
            distance = distance / 1000;
            type = "KM";
        }
        String handler = "%.2f";
        return String.format("%s%s", String.format(handler, distance), type);
    }
}
