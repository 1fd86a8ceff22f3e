/*
 * Stand-in for the vendor speech SDK's server address (its WUP transport): host and port.
 */
package qrom.component.wup.transport.route;

public class ServerEndpoint {
    public final String host;
    public final int port;

    public ServerEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
