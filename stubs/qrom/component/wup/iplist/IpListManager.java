/*
 * Stand-in for the vendor speech SDK's IP list (its WUP component), which its servers would fill:
 * no server reaches this build, so the list is empty and no entry is chosen; results are dropped.
 */
package qrom.component.wup.iplist;

import TRom.EIPType;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;

public final class IpListManager {
    private static final IpListManager INSTANCE = new IpListManager();

    private IpListManager() {
    }

    public static IpListManager getInstance() {
        return INSTANCE;
    }

    public IpListEntry2 selectEntry(RunEnvType env, EIPType type, ConnectInfo connectInfo) {
        return null;
    }

    public void reportResult(IpListEntry2 entry, int result) {
    }
}
