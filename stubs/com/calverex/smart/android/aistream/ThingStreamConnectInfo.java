/*
 * Stand-in for the AI stream SDK's connection info (data): where the stream engine connects and
 * the token it shows.
 */
package com.calverex.smart.android.aistream;

public class ThingStreamConnectInfo {
    public String host;
    public int port;
    public String token;
}
