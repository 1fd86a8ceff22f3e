/*
 * The host's key-value stores for the mini-app container: each name opens the app's store of that
 * name (MMKVManager) behind the container's store interface.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import com.zenlanex.smart.gzlminiapp.performance.PerformanceMMKVManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

class MMKVAdapter : IMMKVAdapter {
    override fun newMMKVManager(context: Context, name: String): IMMKVManagerWrapper = PerformanceMMKVManager(context, name)
}
