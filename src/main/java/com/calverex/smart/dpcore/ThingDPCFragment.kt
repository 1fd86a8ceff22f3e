/*
 * Fragment whose view comes from a container built from a template, which is either an asset file
 * or a named JSON string passed in the arguments. The companion factories write those arguments,
 * onAttach reads them and asks ThingContainerManager for the container, and onCreateView returns
 * that container's view. Every IThingDPC call forwards to the same container and does nothing when
 * none exists.
 */
package com.calverex.smart.dpcore

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.core.ThingContainerManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.Node
import com.calverex.smart.dpcore.utils.TemplateUtils
import com.calverex.smart.dpcore.view.BaseFragment
import java.util.LinkedList

open class ThingDPCFragment : BaseFragment, IThingDPC {

    constructor() : super()

    companion object {
        const val ASSET_FILE = "assetFile"

        const val TEMPLATE_NAME = "templateName"

        const val TEMPLATE = "template"

        // Stores only the asset file name; onAttach later loads the file's content through
        // TemplateUtils.
        fun newInstance(assetFile: String): ThingDPCFragment {
            val fragment = ThingDPCFragment()
            val bundle = Bundle()
            bundle.putString(ASSET_FILE, assetFile)
            fragment.arguments = bundle

            return fragment
        }

        // onAttach uses these only when both the name and the template string are present.
        fun newInstance(templateName: String, jsonTemplate: String): ThingDPCFragment {
            val fragment = ThingDPCFragment()
            val bundle = Bundle()
            bundle.putString(TEMPLATE_NAME, templateName)
            bundle.putString(TEMPLATE, jsonTemplate)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fileName = arguments?.getString(ASSET_FILE)
        val templateName = arguments?.getString(TEMPLATE_NAME)
        val templateString = arguments?.getString(TEMPLATE)

        // The asset file takes priority when both kinds of argument are set, and its file name is
        // also passed as the template name. If neither set is complete, no container is assigned
        // here.
        if (fileName != null) {
            val dsl = TemplateUtils.getContent(context, fileName)
            mTYDPCContainer = ThingContainerManager.getContainer(requireActivity(), fileName, dsl)
        } else if (templateName != null && templateString != null) {
            mTYDPCContainer =
                ThingContainerManager.getContainer(requireActivity(), templateName, templateString)
        }
        // Runs whether or not a container was created, so overrides must handle a missing one.
        onCustomAttach(context)
    }

    /**
     * Marked final so subclasses hook in through onCustomCreateView, which runs before the
     * container's view is read. With no container the fragment returns a null view.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        onCustomCreateView()
        return mTYDPCContainer?.view
    }

    override fun reloadContainer() {
        mTYDPCContainer?.reloadContainer()
    }

    override fun reloadProviderByName(name: String) {
        mTYDPCContainer?.reloadProviderByName(name)
    }

    override fun createProvider(name: String): AbstractDPCProvider? {
        return mTYDPCContainer?.createProvider(name)
    }

    override fun getProviders(node: Node): List<ProviderWrapper> {
        // With no container, an empty list is returned instead of null.
        return mTYDPCContainer?.getProviders(node) ?: LinkedList()
    }

    override fun setProviders(node: Node, list: List<ProviderWrapper>) {
        mTYDPCContainer?.setProviders(node, list)
    }

    override fun setProviders(
        node: Node,
        list: List<ProviderWrapper>,
        skipList: List<ProviderWrapper>
    ) {
        mTYDPCContainer?.setProviders(node, list, skipList)
    }

    /**
     * Called at the end of onAttach, after the container has been created
     */
    open fun onCustomAttach(context: Context) {
    }

    /**
     * Called at the start of onCreateView, before the container view is returned.
     */
    open fun onCustomCreateView() {
        
    }
}
