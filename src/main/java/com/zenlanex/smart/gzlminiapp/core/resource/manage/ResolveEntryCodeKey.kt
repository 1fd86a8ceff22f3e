/*
 * Job key of an entrance code whose mini app and page are to be resolved.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

data class ResolveEntryCodeKey(val entryCode: String) : ResourceJob.Key
