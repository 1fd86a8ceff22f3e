/*
 * Stand-in for the vendor speech SDK's route (its WUP transport): the network state it was made
 * in, the server, the environment, and the provider that hears how it went.
 */
package qrom.component.wup.transport.route;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;

public class TransportRoute {
    public final ConnectInfo connectInfo;
    public final ServerEndpoint endpoint;
    public final RunEnvType env;
    public final RouteProvider provider;

    public TransportRoute(ConnectInfo connectInfo, ServerEndpoint endpoint, RunEnvType env, RouteProvider provider) {
        this.connectInfo = connectInfo;
        this.endpoint = endpoint;
        this.env = env;
        this.provider = provider;
    }
}
