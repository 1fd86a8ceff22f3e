/*
 * A mini app page activity whose pages can be kept in the memory cache and shown again: its
 * pages, and the tab page's state.
 */
package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean

interface ICacheActivityBundle {
    fun getPageBeanList(): List<PageBean>

    fun getTabBundle(): Bundle?
}
