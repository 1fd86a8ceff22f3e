/*
 * Stand-in for the vendor speech SDK's IP list entry (its WUP component): a server's address for
 * an environment.
 */
package qrom.component.wup.iplist;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.transport.route.ServerEndpoint;

public class IpListEntry2 {
    public final Address address;
    public final RunEnvType env;

    public IpListEntry2(ServerEndpoint endpoint, RunEnvType env) {
        this.address = new Address(endpoint);
        this.env = env;
    }

    /** The entry's address. */
    public static class Address {
        public final ServerEndpoint endpoint;

        Address(ServerEndpoint endpoint) {
            this.endpoint = endpoint;
        }
    }
}
