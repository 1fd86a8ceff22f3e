/*
 * Stand-in for the vendor speech SDK's environment manager: its web pages' base address is the
 * cloud stand-in's (the "cloud.url" setting).
 */
package com.tencent.ai.tvs.env;

public final class EnvManager {
    private static final EnvManager INSTANCE = new EnvManager();

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return System.getProperty("cloud.url", "http://localhost:8080").replaceAll("/+$", "") + "/";
    }

    public interface EnvChangedListener {
        void onEnvChanged(ELoginEnv previous, ELoginEnv now);
    }
}
