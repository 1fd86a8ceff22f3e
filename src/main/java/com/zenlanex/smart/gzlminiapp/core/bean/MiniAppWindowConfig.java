/*
 * The window settings a mini app's config sets for all pages (window); the container reads none of
 * them yet.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;


import androidx.annotation.Keep;

@Keep
public class MiniAppWindowConfig {
}
