/*
 * Stand-in for the vendor speech SDK's router hook (its WUP transport): the "host:port" a host app
 * gives for an environment and a kind of server, or none.
 */
package qrom.component.wup.transport;

import TRom.EIPType;
import qrom.component.wup.base.RunEnvType;

public interface ITransportRouter {
    String getAddress(RunEnvType env, EIPType type);
}
