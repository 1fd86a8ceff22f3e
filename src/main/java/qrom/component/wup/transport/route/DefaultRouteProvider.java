/*
 * Chooses a fixed gateway endpoint from the configured run environment and wraps it in a
 * TransportRoute, together with the current connection info, naming this provider as the route's
 * source. Nothing is kept between calls, and reported results are ignored.
 */
package qrom.component.wup.transport.route;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.transport.route.RouteProvider;
import qrom.component.wup.transport.route.ServerEndpoint;
import qrom.component.wup.transport.route.TransportRoute;

public class DefaultRouteProvider implements RouteProvider
{
    public final RunEnvType env;
    
    /**
     * Passes a null environment, so createRoute takes the release branch.
     */
    public DefaultRouteProvider()
    {
        this(null);
    }
    
    public DefaultRouteProvider(RunEnvType env)
    {
        this.env = env;
    }
    
    // Picks a fixed server for the run environment.
    @Override
    public final TransportRoute createRoute()
    {
        RunEnvType gamma = RunEnvType.Gamma;
        RunEnvType env = this.env;
        
        // Environments are compared with ==. Gamma uses port 8080, EX and INNERDEV use port 80,
        // and any other value, null included, gets the release host on port 8080.
        if (env == gamma)
        {
            // Connection info is fetched again on each call, so every route carries the state
            // current when it was built.
            ConnectInfoManager gammaManager = ConnectInfoManager.get();
            ServerEndpoint gammaEndpoint = new ServerEndpoint("gamma.gateway.example", 8080);
            return new TransportRoute(gammaManager.getConnectInfo(), gammaEndpoint, env, this);
        }
        else
        {
            if (env == RunEnvType.EX)
            {
                ConnectInfoManager exManager = ConnectInfoManager.get();
                ServerEndpoint exEndpoint = new ServerEndpoint("exp.gateway.example", 80);
                return new TransportRoute(exManager.getConnectInfo(), exEndpoint, env, this);
            }
            else if (env == RunEnvType.INNERDEV)
            {
                ConnectInfoManager devManager = ConnectInfoManager.get();
                ServerEndpoint devEndpoint = new ServerEndpoint("dev.gateway.example", 80);
                return new TransportRoute(devManager.getConnectInfo(), devEndpoint, env, this);
            }
            else
            {
                ConnectInfoManager releaseManager = ConnectInfoManager.get();
                ServerEndpoint releaseEndpoint = new ServerEndpoint("gateway.example", 8080);
                return new TransportRoute(releaseManager.getConnectInfo(), releaseEndpoint, env, this);
            }
        }
    }
    
    @Override
    public final void reportRoute(TransportRoute route, int result)
    {
    }
}
