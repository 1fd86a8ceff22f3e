/*
 * Stand-in for the AI stream SDK's link figures (data): round trip, smoothed round trip (ms) and
 * loss rate.
 */
package com.calverex.smart.android.aistream.data;

public class NetworkMetrics {
    public int rtt;
    public int srtt;
    public double lossRate;
}
