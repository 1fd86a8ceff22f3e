/*
 * Stand-in for the vendor speech SDK's route source (its WUP transport): makes a route to a server,
 * and hears how a request over it went.
 */
package qrom.component.wup.transport.route;

public interface RouteProvider {
    TransportRoute createRoute();

    void reportRoute(TransportRoute route, int result);
}
