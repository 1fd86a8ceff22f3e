/* Stand-in for the vendor speech SDK's server environments. */
package com.tencent.ai.tvs.env;

public enum ELoginEnv {
    FORMAL, TEST, EX, INNER_DEV
}
