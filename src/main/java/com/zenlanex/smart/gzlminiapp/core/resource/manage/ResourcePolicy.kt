/*
 * Policies a resource job is started or combined with, choosing how cached and requested data are
 * used.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

enum class ResourcePolicy {
    CACHE_FIRST,
    CACHE_FIRST_AND_REQUEST,
    REQUEST_FIRST_AND_CACHE,
    FORCE_REQUEST,
    AUTO
}
