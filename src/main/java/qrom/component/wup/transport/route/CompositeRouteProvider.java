/*
 * Combines several route providers into one that asks them in the order given and returns the
 * first non-null route. The constructor fills the list once, and createRoute walks it on every
 * call, so a later provider is asked only when each earlier one has returned null.
 */
package qrom.component.wup.transport.route;

import java.util.ArrayList;
import java.util.Iterator;

import qrom.component.wup.transport.route.RouteProvider;
import qrom.component.wup.transport.route.TransportRoute;

public class CompositeRouteProvider implements RouteProvider
{
    /**
     * Raw list of RouteProvider. Null constructor arguments are skipped, so every element can be
     * called without a check, and an empty list makes createRoute return null.
     */
    public final ArrayList routes = new ArrayList();
    
    public CompositeRouteProvider(RouteProvider... providers)
    {
        int count = providers.length;
        
        for (int index = 0; index < count; ++index)
        {
            RouteProvider provider = providers[index];
            
            if (provider != null)
            {
                this.routes.add(provider);
            }
        }
    }
    
    // Returns the first route that any of the providers yields, in order.
    @Override
    public final TransportRoute createRoute()
    {
        Iterator iterator = this.routes.iterator();
        
        while (iterator.hasNext())
        {
            RouteProvider provider = (RouteProvider) iterator.next();
            TransportRoute route = provider.createRoute();
            
            if (route != null)
            {
                return route;
            }
        }
        
        return null;
    }
    
    @Override
    public final void reportRoute(TransportRoute route, int result)
    {
    }
}
