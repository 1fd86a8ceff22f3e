/*
 * Builds a route from the address that an ITransportRouter gives for the proxy type in the
 * configured environment. Each failure along the way yields null instead of throwing: no router,
 * an empty address, a malformed address or a bad port. Connection info is read only after parsing
 * succeeds, and reported results are ignored.
 */
package qrom.component.wup.transport.route;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.transport.ITransportRouter;
import qrom.component.wup.transport.route.RouteProvider;
import qrom.component.wup.transport.route.ServerEndpoint;
import qrom.component.wup.transport.route.TransportRoute;

public class ProxyRouteProvider implements RouteProvider
{
    public final RunEnvType env;
    public final ITransportRouter router;
    
    public ProxyRouteProvider(ITransportRouter router, RunEnvType env)
    {
        this.router = router;
        this.env = env;
    }
    
    // Builds a route from the router's "host:port" address.
    @Override
    public final TransportRoute createRoute()
    {
        ITransportRouter router = this.router;
        
        if (router == null)
        {
            return null;
        }
        else
        {
            RunEnvType env = this.env;
            EIPType type = EIPType.WUPPROXY;
            String address = router.getAddress(env, type);
            
            if (StringUtil.isEmpty(address))
            {
                return null;
            }
            else
            {
                // For example "proxy:8080" splits into "proxy" and "8080". An address with no
                // colon, a trailing colon such as "proxy:", or more than one colon, as in an IPv6
                // literal, fails the length check below.
                String[] parts = address.split(":");
                
                if (parts.length != 2)
                {
                    return null;
                }
                else
                {
                    try
                    {
                        String host = parts[0];
                        // A non-numeric port throws NumberFormatException here, and the catch
                        // turns it into null after printing the stack trace.
                        Integer port = Integer.valueOf(parts[1]);
                        ServerEndpoint endpoint = new ServerEndpoint(host, port);
                        ConnectInfoManager manager = ConnectInfoManager.get();
                        TransportRoute route = new TransportRoute(manager.getConnectInfo(), endpoint, env, this);
                        return route;
                    }
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
    }
    
    @Override
    public final void reportRoute(TransportRoute route, int result)
    {
    }
}
