/* Stand-in for the user SDK's domain API: the business lines' domains that the last query kept, by business code. */
package com.calverex.smart.interior.api;

import com.calverex.sdk.user.bean.BizCodeDomainBean;

import java.util.List;
import java.util.Map;

public interface IUserDomainPlugin {
    Map<String, List<BizCodeDomainBean>> queryAllBizDomainsFromCache();
}
