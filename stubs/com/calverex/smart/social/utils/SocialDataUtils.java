/*
 * Stand-in for the social sign-in module's list of networks (the sign-in services are not rebuilt
 * here): a network is offered when its plug-in is installed, and none is.
 */
package com.calverex.smart.social.utils;

import java.util.ArrayList;
import java.util.List;

public final class SocialDataUtils {

    private SocialDataUtils() {
    }

    public static List<SocialLogin> initSocialLogin(boolean isChina) {
        return new ArrayList<>();
    }

    /** One network offered: its type tag and icon. */
    public static final class SocialLogin {
        public String tag;
        public Integer icon;
    }
}
