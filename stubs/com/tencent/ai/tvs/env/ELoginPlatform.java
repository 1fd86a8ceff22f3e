/* Stand-in for the vendor speech SDK's sign-in platforms (WeChat, QQ, a third party). */
package com.tencent.ai.tvs.env;

public enum ELoginPlatform {
    WX, QQOpen, ThirdParty
}
