/*
 * Asks the shared IP-list manager for a proxy entry matching the environment and the current
 * connection, and wraps it in an IpListRoute, or returns null when no entry is selected. Results
 * for such a route are passed back to the manager against that same entry.
 */
package qrom.component.wup.transport.route;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.iplist.IpListManager;
import qrom.component.wup.iplist.IpListEntry2;
import qrom.component.wup.transport.route.RouteProvider;
import qrom.component.wup.transport.route.TransportRoute;

public class IpListRouteProvider implements RouteProvider
{
    /**
     * Not final, and left unset by the no-argument constructor, so selectEntry can receive null.
     */
    public RunEnvType env;
    
    public IpListRouteProvider()
    {
    }
    
    public IpListRouteProvider(RunEnvType env)
    {
        this.env = env;
    }
    
    @Override
    public final TransportRoute createRoute()
    {
        ConnectInfo connectInfo = ConnectInfoManager.get().getConnectInfo();
        RunEnvType env = this.env;
        EIPType type = EIPType.WUPPROXY;
        IpListEntry2 entry = IpListManager.getInstance().selectEntry(env, type, connectInfo);
        return entry == null ? null : new IpListRoute(entry, connectInfo, this);
    }
    
    // Results are only reported back while connected.
    @Override
    public final void reportRoute(TransportRoute route, int result)
    {
        if (route.connectInfo.isConnected())
        {
            // The cast expects a route built by this provider; any other TransportRoute throws
            // ClassCastException here.
            IpListManager.getInstance().reportResult(((IpListRoute) route).ipEntry, result);
        }
    }
}
