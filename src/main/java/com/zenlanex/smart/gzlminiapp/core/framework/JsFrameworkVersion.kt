/*
 * Parses "major.minor" or "major.minor.build" text into three ints and orders versions field by
 * field.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

class JsFrameworkVersion(
    val major: Int,
    val minor: Int,
    val build: Int,
) : Comparable<JsFrameworkVersion> {
    companion object {
        private val PATTERN = "^(\\d{1,3})\\.(\\d{1,3})(\\.(\\d{1,3}))?$".toRegex()

        fun parse(textVersion: String): JsFrameworkVersion? {
            if (textVersion.isEmpty()) {
                return null
            }

            try {
                return PATTERN.find(textVersion)?.run {
                    val major = groups[1]?.value?.toInt() ?: return null
                    val minor = groups[2]?.value?.toInt() ?: return null
                    // Group 4 holds the build digits inside optional group 3, so "2.29" gets build
                    // 0.
                    val build = groups[4]?.value?.toInt() ?: 0

                    JsFrameworkVersion(major, minor, build)
                }
            } catch (e: Exception) {
            }

            return null
        }
    }

    override fun compareTo(other: JsFrameworkVersion): Int {
        // With at most three digits per part, the difference can't overflow; 2.29.0 against 2.28.9
        // gives 1.
        if (major != other.major) return major - other.major
        if (minor != other.minor) return minor - other.minor
        return build - other.build
    }
}
