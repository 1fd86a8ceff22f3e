/* Stand-in for the vendor speech SDK's IP list contract: a provider of a domain's address, told of its domains, failures and network changes. */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.util.ArrayList;

public interface IpPortProvider {
    void updateDomains(ArrayList domainsWithPreset);

    ResolvedIpPort getResolvedIpPort(String domain);

    void reportFailure(ResolvedIpPort resolvedIpPort);

    void onNetworkChanged();
}
