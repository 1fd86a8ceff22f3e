/*
 * A pre-fetched answer of a mini app: its key in the mini app's config (preFetch) and the data that
 * the request answered (null when it failed).
 */
package com.zenlanex.smart.gzlminiapp.core.api.prefetch

import androidx.annotation.Keep

@Keep
class GZLPreFetchEventBean(
    val miniAppId: String?,
    val key: String?,
    val data: Any?,
)
