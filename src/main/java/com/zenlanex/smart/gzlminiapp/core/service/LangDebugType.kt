/*
 * What the language debug mini app is opened for: editing the given texts, or its guide. In no
 * file; written from GZLLangDebugServiceImpl.
 */
package com.zenlanex.smart.gzlminiapp.core.service

enum class LangDebugType {
    EDIT,
    GUIDE
}
