package org.android.agoo.huawei;

import com.huawei.hms.push.HmsMessageService;

/**
 * Stand-in for the push SDK's Huawei channel service, which would pass tokens and messages on to
 * the push cloud; there is none here, so it takes them and keeps nothing.
 */
public class HuaweiRcvService extends HmsMessageService {
}
