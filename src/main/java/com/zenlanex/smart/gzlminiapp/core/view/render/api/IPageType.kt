/*
 * Declares one query for a page's type string, which may be null.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.api

/**
 * 页面类型声明。
 */
interface IPageType {
    fun getPageType(): String?
}
