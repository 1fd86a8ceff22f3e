/*
 * Event payload of the app's light or dark theme switched.
 */
package com.zenlanex.smart.gzlminiapp.core.event

class ThemeChangeModel(val isDark: Boolean)
