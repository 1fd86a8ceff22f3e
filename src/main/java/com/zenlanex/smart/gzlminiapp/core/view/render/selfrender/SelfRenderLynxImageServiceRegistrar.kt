/*
 * Registers the image element behaviors with the Lynx environment, then the image service with the
 * Lynx service center, at most once per process. The initializer calls it while setting up Lynx
 * services, before the environment itself is initialized.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.shadow.ShadowNode
import com.zenlafen.tasm.behavior.ui.LynxFlattenUI
import com.zenlafen.tasm.behavior.ui.image.FlattenUIImage
import com.zenlafen.tasm.behavior.ui.image.InlineImageShadowNode
import com.zenlafen.tasm.behavior.ui.image.UIImage
import com.zenlafen.tasm.image.AutoSizeImage
import com.zenlafen.tasm.service.LynxServiceCenter
import java.util.concurrent.atomic.AtomicBoolean

object SelfRenderLynxImageServiceRegistrar {
    private val registered = AtomicBoolean(false)

    fun register() {
        // The flag is flipped before any work is done, so a second caller returns at once even if
        // the first is still registering or threw partway through.
        if (!registered.compareAndSet(false, true)) return
        registerBehaviors()
        LynxServiceCenter.inst().registerService(SelfRenderImageService.getInstance())
    }

    private fun registerBehaviors() {
        LynxEnv.inst().addBehaviors(
            listOf(
                object : Behavior("image", true, true) {
                    override fun createShadowNode(): ShadowNode {
                        return AutoSizeImage()
                    }

                    override fun createUI(context: LynxContext): UIImage {
                        return UIImage(context)
                    }

                    override fun createFlattenUI(context: LynxContext): LynxFlattenUI {
                        return FlattenUIImage(context)
                    }
                },
                object : Behavior("inline-image", false, true) {
                    override fun createShadowNode(): ShadowNode {
                        return InlineImageShadowNode()
                    }
                },
            )
        )
    }
}
