/*
 * Extends TransportRoute with the IP-list entry it was built from, taking host, port and
 * environment from that entry so the same entry can be handed back when the route's result is
 * reported.
 */
package qrom.component.wup.transport.route;

import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.iplist.IpListEntry2;
import qrom.component.wup.transport.route.RouteProvider;
import qrom.component.wup.transport.route.ServerEndpoint;
import qrom.component.wup.transport.route.TransportRoute;

public class IpListRoute extends TransportRoute
{
    public final IpListEntry2 ipEntry;
    
    public IpListRoute(IpListEntry2 entry, ConnectInfo info, RouteProvider provider)
    {
        super(info, new ServerEndpoint(entry.address.endpoint.host, entry.address.endpoint.port), entry.env, provider);
        this.ipEntry = entry;
    }
}
