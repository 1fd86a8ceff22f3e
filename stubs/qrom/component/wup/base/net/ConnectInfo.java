/*
 * Stand-in for the vendor speech SDK's network state (its WUP component): whether the device is
 * connected.
 */
package qrom.component.wup.base.net;

public class ConnectInfo {
    private final boolean connected;

    public ConnectInfo(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
