/*
 * Wraps framework script names so that equality and hash ignore order: a list of "b", "a" equals
 * one of "a", "b".
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

class JsFrameworkLoadList(
    val loadList: List<String>
) {

    // Sorted copy so that equality does not depend on load order
    private val sortedLoadList: List<String> by lazy {
        // An empty list fails here, on the first equals or hashCode call, not when the object is
        // built.
        check(loadList.isNotEmpty()) {
            "Framework load list is empty"
        }
        loadList.sorted()
    }

    override fun equals(other: Any?): Boolean {
        return (other as? JsFrameworkLoadList)?.sortedLoadList == sortedLoadList
    }

    override fun hashCode(): Int {
        return sortedLoadList.hashCode()
    }
}
