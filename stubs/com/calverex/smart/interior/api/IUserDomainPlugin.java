/*
 * Stand-in for the user SDK's domain side: the business lines' domains kept from the last query,
 * by business code.
 */
package com.calverex.smart.interior.api;

import com.calverex.sdk.user.bean.BizCodeDomainBean;

import java.util.List;
import java.util.Map;

public interface IUserDomainPlugin {
    Map<String, List<BizCodeDomainBean>> queryAllBizDomainsFromCache();
}
