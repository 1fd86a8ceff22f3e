/* Stand-in for the vendor speech SDK's third-party content providers. */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public enum ThirdPartyCp {
    QQ_MUSIC
}
