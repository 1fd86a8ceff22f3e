package qrom.component.wup.transport.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qrom.component.wup.base.RunEnvType;

/**
 * The speech SDK's WUP routes: a host app's "host:port" is taken as given and anything else
 * refused; each environment has its fixed server; the composite takes the first provider that
 * makes a route (the IP list has none here).
 */
@RunWith(RobolectricTestRunner.class)
public class RouteProviderTest {

    @Test
    public void routesComeFromTheHostAppElseTheEnvironmentsServer() {
        TransportRoute proxy = new ProxyRouteProvider((env, type) -> "speech.example:9000", RunEnvType.IDC).createRoute();
        assertEquals("speech.example", proxy.endpoint.host);
        assertEquals(9000, proxy.endpoint.port);
        assertNull(new ProxyRouteProvider((env, type) -> "no-port", RunEnvType.IDC).createRoute());
        assertNull(new ProxyRouteProvider((env, type) -> "host:x", RunEnvType.IDC).createRoute());
        assertNull(new ProxyRouteProvider(null, RunEnvType.IDC).createRoute());

        assertEquals("gamma.gateway.example", new DefaultRouteProvider(RunEnvType.Gamma).createRoute().endpoint.host);
        assertEquals(80, new DefaultRouteProvider(RunEnvType.INNERDEV).createRoute().endpoint.port);
        assertEquals("gateway.example", new DefaultRouteProvider().createRoute().endpoint.host);

        DefaultRouteProvider fallback = new DefaultRouteProvider(RunEnvType.EX);
        TransportRoute route = new CompositeRouteProvider(new IpListRouteProvider(RunEnvType.EX), null, fallback).createRoute();
        assertSame(fallback, route.provider);
        assertEquals("exp.gateway.example", route.endpoint.host);
    }
}
