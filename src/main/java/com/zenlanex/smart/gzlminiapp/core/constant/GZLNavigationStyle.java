/*
 * A page's navigation style as its config names it ("default", "custom", "mixed", upper-cased by
 * MiniAppPageConfig): the container's bar, the page's own bar in place of it, or both.
 */
package com.zenlanex.smart.gzlminiapp.core.constant;

public enum GZLNavigationStyle {
    DEFAULT,
    CUSTOM,
    MIXED
}
