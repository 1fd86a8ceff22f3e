/*
 * Wraps a nullable BasicLibrary list, and @Keep protects it from code shrinking.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

@Keep
data class BasicLibraryListData(
    val basicLibraryList: List<BasicLibrary>?)
