package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * Stand-in for the one-tap phone auth SDK's AuthRegisterViewConfig: a view to add to its pages.
 * The stand-in shows no SDK page, so the view is taken and not kept.
 */
public class AuthRegisterViewConfig {
    private AuthRegisterViewConfig() {
    }

    public static class Builder {
        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
