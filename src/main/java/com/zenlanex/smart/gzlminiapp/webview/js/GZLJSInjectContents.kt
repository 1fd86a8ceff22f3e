/*
 * The scripts the logic layer injects before and after a mini app's service starts
 * (GZLServiceInjectManager's chains, GZLServiceEnvironment's constants). Their texts belong to the
 * mini-app framework, which is not in this tree: each is here as an empty statement under its
 * name, so the chain injects it in its place and goes on to the next, and replaces nothing.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** A script with no asset and an empty statement as its text. */
abstract class GZLEmptyJSInjectContent : IGZLJSInjectContent {
    override fun jsContent(): String? = ";"

    override fun jsAssetsName(): String? = null

    override fun contentReplace(miniApp: MiniApp?): Array<Pair<String, String>> = emptyArray()
}

class GZLJSEnvironmentContent : GZLEmptyJSInjectContent()

class GZLJSComponentsContent : GZLEmptyJSInjectContent()

class GZLJSExceptionContent : GZLEmptyJSInjectContent()

class GZLJSConstantsContent : GZLEmptyJSInjectContent()

class GZLJSSocketContent : GZLEmptyJSInjectContent()

class GZLJSThemeContent : GZLEmptyJSInjectContent()

class GZLMonitorJSContent : GZLEmptyJSInjectContent()

class GZLJSServiceBusinessContent : GZLEmptyJSInjectContent()

class GZLJSUIBusinessContent : GZLEmptyJSInjectContent()

class GZLMegBoxJSContent : GZLEmptyJSInjectContent()

class GZLShortcutJSContent : GZLEmptyJSInjectContent()

class GZLCoreJSANRInterceptContent : GZLEmptyJSInjectContent()

class GZLJSAppContent : GZLEmptyJSInjectContent()

class GZLJSFrameworkContent : GZLEmptyJSInjectContent()

class GZLJSFrameworkDefaultContent : GZLEmptyJSInjectContent()

class GZLJSFrameworkRayContent : GZLEmptyJSInjectContent()

class GZLReportJSContent : GZLEmptyJSInjectContent()

class GZLReLaunchUrlJSContent : GZLEmptyJSInjectContent()

class GZLTc485JSContent : GZLEmptyJSInjectContent()

class GZLScanJSContent : GZLEmptyJSInjectContent()

class GZLCloudPageJSContent : GZLEmptyJSInjectContent()

class GZLTimeFormatJSContent : GZLEmptyJSInjectContent()

class GZLJSBusinessBridgeContent : GZLEmptyJSInjectContent()

class GZLJSMspBusinessContent : GZLEmptyJSInjectContent()

class GZLJSCoreBusinessContent : GZLEmptyJSInjectContent()

class GZLAILoadingJSContent : GZLEmptyJSInjectContent()

class GZLShortcutJSContent1 : GZLEmptyJSInjectContent()

class GZLCoreJSANRInjectContent : GZLEmptyJSInjectContent()

class GZLJSEventDentifierContent : GZLEmptyJSInjectContent()
