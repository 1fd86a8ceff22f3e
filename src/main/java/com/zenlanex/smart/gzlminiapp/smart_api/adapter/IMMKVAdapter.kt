package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context

/** Opens the host's key-value stores by name. */
interface IMMKVAdapter {
    fun newMMKVManager(context: Context, name: String): IMMKVManagerWrapper
}
