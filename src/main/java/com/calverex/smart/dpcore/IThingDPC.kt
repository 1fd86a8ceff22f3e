/*
 * What a DPC host (ThingDPCFragment) and its container answer: reloads, a provider made by its
 * name, and the providers of a part of the page (Node), read or replaced.
 */
package com.calverex.smart.dpcore

import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.Node

interface IThingDPC {
    fun reloadContainer()

    fun reloadProviderByName(name: String)

    fun createProvider(name: String): AbstractDPCProvider?

    fun getProviders(node: Node): List<ProviderWrapper>

    fun setProviders(node: Node, list: List<ProviderWrapper>)

    fun setProviders(node: Node, list: List<ProviderWrapper>, skipList: List<ProviderWrapper>)
}
