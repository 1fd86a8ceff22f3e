/*
 * Builds a MiniApp host object and its starting environment map for script runs, either from an
 * explicit mini app id or from a device or group panel. resolveMiniApp reads identity fields from
 * the caller's env, while resolvePanel first gathers panel metadata and prior state (live apps in
 * GZLMiniAppManager, the device cache, the opened-app cache) to pick an id and a UI type. Both
 * paths end in createConstructedMiniApp, which makes a fresh MiniApp with its own JS engine and
 * page manager, then fills in its MiniAppInfo through a chain of fallbacks. The returned
 * ResolvedMiniAppTarget carries that app plus a merged env map.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppFactory
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.script.runtime.channel.LightWeightMiniAppContext
import com.calverex.android.universal.base.TUNIChannelType
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment

object ScriptMiniAppLocator {

    /**
     * Gives one key per mini app id, for example "abc" becomes "miniapp:abc".
     */
    fun buildMiniAppContextKey(miniAppId: String): String = "miniapp:$miniAppId"

    /**
     * Null ids become empty text, so deviceId null and groupId "7" give "panel::7", and both null
     * give "panel::".
     */
    fun buildPanelContextKey(deviceId: String?, groupId: String?): String =
        "panel:${deviceId.orEmpty()}:${groupId.orEmpty()}"

    /**
     * Result shared by both resolve paths; baseEnv is the caller's env with the resolved identity
     * values and container laid over it.
     */
    data class ResolvedMiniAppTarget(
        val miniApp: MiniApp,
        val miniAppId: String,
        val deviceId: String? = null,
        val groupId: String? = null,
        val baseEnv: Map<String, Any?> = emptyMap()
    )

    /**
     * Device id wins over group id: "d1" gives "panel_d1", a blank device with group "7" gives
     * "panel_group_7", and both blank give "panel_unknown".
     */
    private fun buildPanelMiniAppId(deviceId: String?, groupId: String?): String = when {
        !deviceId.isNullOrBlank() -> "panel_$deviceId"
        !groupId.isNullOrBlank() -> "panel_group_$groupId"
        else -> "panel_unknown"
    }

    /**
     * Same precedence as buildPanelMiniAppId with an "rn_" prefix, so RN panel ids never equal the
     * mini app panel ids built there.
     */
    private fun buildRnPanelId(deviceId: String?, groupId: String?): String = when {
        !deviceId.isNullOrBlank() -> "rn_panel_$deviceId"
        !groupId.isNullOrBlank() -> "rn_panel_group_$groupId"
        else -> "rn_panel_unknown"
    }

    fun resolveMiniApp(
        miniAppId: String,
        env: Map<String, Any?>?,
        container: Any?
    ): ResolvedMiniAppTarget? {
        val mergedEnv = env.orEmpty()
        // "as?" binds tighter than "?:", so a missing or non-string "deviceId" falls back to
        // "extraId".
        val deviceId = mergedEnv["deviceId"] as? String
            ?: mergedEnv["extraId"] as? String
        val groupId = mergedEnv["groupId"] as? String
        val channelId = mergedEnv["channelId"] as? String
        val productId = mergedEnv["productId"] as? String
        // Any Number is accepted and truncated to Int; without one the app gets devType 1, unlike
        // the 3 that panels use.
        val devType = (mergedEnv["devType"] as? Number)?.toInt() ?: 1
        val ignoreAiPtChannelCache = mergedEnv["ignoreAiPtChannelCache"] as? Boolean ?: false

        val miniApp = createConstructedMiniApp(
            miniAppId = miniAppId,
            deviceId = deviceId,
            groupId = groupId,
            channelId = channelId,
            productId = productId,
            devType = devType,
            ignoreAiPtChannelCache = ignoreAiPtChannelCache
        ) ?: return null

        // Map "+" lets the right side win, so these four entries replace the env's own, nulls
        // included; with only "extraId" in env, baseEnv still gets "deviceId" set to that value.
        val baseEnv = mergedEnv + mapOf(
            "miniAppId" to miniAppId,
            "deviceId" to deviceId,
            "groupId" to groupId,
            "container" to container
        )

        return ResolvedMiniAppTarget(
            miniApp = miniApp,
            miniAppId = miniAppId,
            deviceId = deviceId,
            groupId = groupId,
            baseEnv = baseEnv
        )
    }

    fun resolvePanel(
        deviceId: String?,
        groupId: String?,
        env: Map<String, Any?>?,
        container: Any?
    ): ResolvedMiniAppTarget? {
        // With neither id there is nothing to look up, so no metadata or caches are queried.
        if (deviceId.isNullOrBlank() && groupId.isNullOrBlank()) return null

        val mergedEnv = env.orEmpty()
        val panelMetadata = resolvePanelMetadata(
            deviceId = deviceId,
            requestedGroupId = groupId,
            mergedEnv = mergedEnv
        )
        val resolvedGroupId = panelMetadata.resolvedGroupId
        val isMiniAppPanel = shouldTreatAsMiniAppPanel(
            deviceId,
            panelMetadata.hasDeviceBean,
            panelMetadata.hasPanelBean,
            panelMetadata.productId,
            panelMetadata.panelUiString
        )
        val effectiveProductId = panelMetadata.productId
        val effectivePanelUiString = panelMetadata.panelUiString
        // A blank requested id counts as absent.
        val requestedMiniAppId = (mergedEnv["miniAppId"] as? String)
            ?.takeIf { it.isNotBlank() }
        val existingMiniApp = findExistingPanelMiniApp(deviceId, resolvedGroupId)
        val deviceCacheMiniAppId = findPanelMiniAppIdFromDeviceCache(deviceId)
        val openedCacheMiniAppId = findOpenedPanelMiniAppId(
            deviceId,
            MiniAppOpenedCacheDataUtil.instance.miniAppOpenedCacheData
        )
        // The same panel check that chose the metadata candidate decides here between the mini app
        // and RN paths, this time on the merged metadata.
        val resolvedUiType = if (isMiniAppPanel) "miniapp" else "rn"
        // Priority for mini app panels: a live panel app, then the device cache, then the
        // opened-app cache, then the env's miniAppId, and last a synthetic "panel_..." id.
        val resolvedMiniAppId = if (isMiniAppPanel) {
            existingMiniApp?.miniAppId
                ?: deviceCacheMiniAppId
                ?: openedCacheMiniAppId
                ?: requestedMiniAppId
                ?: buildPanelMiniAppId(deviceId, resolvedGroupId)
        } else {
            buildRnPanelId(deviceId, resolvedGroupId)
        }
        // A live app's channel is preferred over the env's so the rebuilt app stays on the channel
        // already in use.
        val resolvedChannelId = existingMiniApp?.channelId ?: mergedEnv["channelId"] as? String

        // One log line records every candidate id next to the chosen one, so the choice can be
        // traced.
        GZLLog.i(
            "ScriptMiniAppLocator",
            buildString {
                append("resolvePanel deviceId=")
                append(deviceId)
                append(" groupId=")
                append(groupId)
                append(" resolvedGroupId=")
                append(resolvedGroupId)
                append(" hasDeviceBean=")
                append(panelMetadata.hasDeviceBean)
                append(" hasPanelBean=")
                append(panelMetadata.hasPanelBean)
                append(" usedCurrentHomeFallback=")
                append(panelMetadata.usedCurrentHomeFallback)
                append(" productId=")
                append(effectiveProductId)
                append(" panelUIString=")
                append(effectivePanelUiString)
                append(" requestedMiniAppId=")
                append(requestedMiniAppId)
                append(" deviceCacheMiniAppId=")
                append(deviceCacheMiniAppId)
                append(" openedMiniAppId=")
                append(openedCacheMiniAppId)
                append(" existingMiniAppId=")
                append(existingMiniApp?.miniAppId)
                append(" resolvedMiniAppId=")
                append(resolvedMiniAppId)
                append(" resolvedUiType=")
                append(resolvedUiType)
            }
        )

        // devType 3 is the value findExistingPanelMiniApp filters on; a live app's MiniAppInfo is
        // passed on so it is reused rather than looked up again.
        val miniApp = createConstructedMiniApp(
            miniAppId = resolvedMiniAppId,
            deviceId = deviceId,
            groupId = resolvedGroupId,
            channelId = resolvedChannelId,
            productId = effectiveProductId,
            devType = 3,
            ignoreAiPtChannelCache = mergedEnv["ignoreAiPtChannelCache"] as? Boolean ?: false,
            existingMiniAppInfo = existingMiniApp?.miniAppInfo
        ) ?: return null

        // Unlike resolveMiniApp, the panel env also carries productId, panelUIString, uiType and
        // panelMode.
        return ResolvedMiniAppTarget(
            miniApp = miniApp,
            miniAppId = resolvedMiniAppId,
            deviceId = deviceId,
            groupId = resolvedGroupId,
            baseEnv = mergedEnv + mapOf(
                "miniAppId" to resolvedMiniAppId,
                "deviceId" to deviceId,
                "groupId" to resolvedGroupId,
                "productId" to effectiveProductId,
                "panelUIString" to effectivePanelUiString,
                "uiType" to resolvedUiType,
                "panelMode" to if (isMiniAppPanel) "miniapp_panel" else "rn_panel",
                "container" to container
            )
        )
    }

    private fun findExistingPanelMiniApp(
        deviceId: String?,
        groupId: String?
    ): ExistingPanelMiniAppSnapshot? {
        // A group id that is not a number becomes null, which disables group matching.
        val resolvedGroupId = groupId?.toLongOrNull()
        // Returns the first match in the iteration order of the manager's map, or null.
        return GZLMiniAppManager.getInstance().allMiniApp.values.firstNotNullOfOrNull { app ->
            if (app == null) return@firstNotNullOfOrNull null
            // Apps are matched by deviceId against extraId; group matching is used only when no
            // deviceId is given.
            val matchesDeviceId = !deviceId.isNullOrBlank() && deviceId == app.extraId
            val matchesGroupId = deviceId.isNullOrBlank() && resolvedGroupId != null && resolvedGroupId == app.groupId
            // Only panel apps (devType 3) that already hold a MiniAppInfo qualify, since that info
            // is handed on for reuse.
            if (app.devType == 3 && app.miniAppInfo != null && (matchesDeviceId || matchesGroupId)) {
                ExistingPanelMiniAppSnapshot(
                    miniAppId = app.miniAppId,
                    channelId = app.channelId,
                    miniAppInfo = app.miniAppInfo
                )
            } else {
                null
            }
        }
    }

    private fun resolvePanelMetadata(
        deviceId: String?,
        requestedGroupId: String?,
        mergedEnv: Map<String, Any?>
    ): ResolvedPanelMetadata {
        val productIdFromEnv = mergedEnv["productId"] as? String
        val panelUiStringFromEnv = mergedEnv["panelUIString"] as? String
        // Checked once and shared by every candidate, because it depends only on the device.
        val directHasDeviceBean = deviceId?.let(GZLWrapper::hasDeviceBean) ?: false
        // A throwing call yields null, and a non-positive home id is dropped, so neither is ever
        // tried as a group.
        val currentHomeId = runCatching { GZLWrapper.getCurrentHomeId() }.getOrNull()
        val currentHomeGroupId = currentHomeId
            ?.takeIf { it > 0L }
            ?.toString()

        // First group candidate whose panel data marks it as a mini app panel
        val matchedCandidate = buildPanelLookupGroupCandidates(requestedGroupId, currentHomeId)
            .asSequence()
            .map { candidateGroupId ->
                val candidateGroupIdLong = candidateGroupId?.toLongOrNull()
                // The sequence is lazy, so the wrapper is queried candidate by candidate and stops
                // at the first one judged a mini app panel.
                ResolvedPanelMetadata(
                    resolvedGroupId = candidateGroupId,
                    hasDeviceBean = directHasDeviceBean,
                    hasPanelBean = GZLWrapper.hasPanelBean(deviceId, candidateGroupIdLong),
                    productId = GZLWrapper.getPanelProductId(deviceId, candidateGroupIdLong),
                    panelUiString = GZLWrapper.getPanelUIString(deviceId, candidateGroupIdLong),
                    usedCurrentHomeFallback = candidateGroupId != null &&
                        requestedGroupId.isNullOrBlank() &&
                        candidateGroupId == currentHomeGroupId
                )
            }
            .firstOrNull { metadata ->
                shouldTreatAsMiniAppPanel(
                    deviceId,
                    metadata.hasDeviceBean,
                    metadata.hasPanelBean,
                    metadata.productId,
                    metadata.panelUiString
                )
            }

        // A requested group is kept unless a matched candidate supplies one. Without a request, a
        // positive current home id wins even over a matched candidate; for example, no groupId and
        // home 42 resolve to "42".
        val resolvedGroupId = when {
            !requestedGroupId.isNullOrBlank() -> matchedCandidate?.resolvedGroupId ?: requestedGroupId
            !currentHomeGroupId.isNullOrBlank() -> currentHomeGroupId
            else -> matchedCandidate?.resolvedGroupId
        }
        // With no matching candidate, hasPanelBean is false and productId and panelUIString come
        // from the env instead.
        return ResolvedPanelMetadata(
            resolvedGroupId = resolvedGroupId,
            hasDeviceBean = matchedCandidate?.hasDeviceBean ?: directHasDeviceBean,
            hasPanelBean = matchedCandidate?.hasPanelBean ?: false,
            productId = matchedCandidate?.productId ?: productIdFromEnv,
            panelUiString = matchedCandidate?.panelUiString ?: panelUiStringFromEnv,
            usedCurrentHomeFallback = requestedGroupId.isNullOrBlank() &&
                !currentHomeGroupId.isNullOrBlank() &&
                resolvedGroupId == currentHomeGroupId
        )
    }

    private fun createConstructedMiniApp(
        miniAppId: String,
        deviceId: String?,
        groupId: String?,
        channelId: String?,
        productId: String?,
        devType: Int,
        ignoreAiPtChannelCache: Boolean,
        existingMiniAppInfo: MiniAppInfo? = null
    ): MiniApp? {
        // If engine creation throws, the app is still built with a null engine and the two engine
        // updates below are skipped.
        val jsEngine = runCatching { GZLServiceEnvironment.createWrapperV8Engine() }.getOrNull()
        val miniApp = MiniAppFactory.createMiniApp(
            jsEngine,
            GZLWebViewPageManager(),
            null
        )
        // A mini app loaded for scripts gets the lightweight TUNI context, which its logic layer keeps.
        miniApp.pluginUniContext = LightWeightMiniAppContext(GZLMiniAppUtil.getApplication(), miniApp, TUNIChannelType.MiniAppWeb)
        // The bundle gets the same identity values that are then assigned field by field.
        miniApp.extraBundle = buildConstructedMiniAppBundle(
            miniAppId,
            deviceId,
            groupId,
            productId,
            channelId
        )
        miniApp.miniAppId = miniAppId
        miniApp.channelId = channelId
        miniApp.productId = productId
        miniApp.extraId = deviceId
        miniApp.devType = devType
        miniApp.isIgnoreAiPtChannelCache = ignoreAiPtChannelCache
        // A missing or non-numeric group id leaves the app's default groupId untouched.
        groupId?.toLongOrNull()?.let { miniApp.groupId = it }

        // Runs only with an engine, and only after every identity field above has been set.
        jsEngine?.updateMiniApp(miniApp)
        jsEngine?.updateJSEngine(miniApp)

        // Assigned last, because the fallback chain may call GZLMiniAppUtil.getJsSdkVersion on
        // this app and may overwrite its channelId.
        miniApp.miniAppInfo = resolveConstructedMiniAppInfo(
            miniApp = miniApp,
            miniAppId = miniAppId,
            channelId = channelId,
            productId = productId,
            deviceId = deviceId,
            devType = devType,
            existingMiniAppInfo = existingMiniAppInfo
        )
        return miniApp
    }

    private fun resolveConstructedMiniAppInfo(
        miniApp: MiniApp,
        miniAppId: String,
        channelId: String?,
        productId: String?,
        deviceId: String?,
        devType: Int,
        existingMiniAppInfo: MiniAppInfo?
    ): MiniAppInfo {
        // Fallback order: the passed-in info, then stored info for this id and channel, then
        // stored info for any version, then a network request if
        // shouldRequestConstructedMiniAppInfo allows, and last a built placeholder. Stored entries
        // marked isRemoved are skipped.
        return existingMiniAppInfo?.apply {
            this.channelId = channelId.orEmpty()
        } ?: GZLStorageManager.getLocalMiniAppInfo(miniAppId, channelId.orEmpty())
            ?.takeIf { !it.isRemoved }
            ?.apply { this.channelId = channelId.orEmpty() }
            ?: GZLStorageManager.getMiniAppInfoWithoutVersion(
                ResourceDownloadType.MINIAPP,
                miniAppId
            )?.takeIf { !it.isRemoved }
                ?.apply {
                    // The versionless stored record keeps its own channel unless the caller gave
                    // one.
                    if (!channelId.isNullOrBlank()) {
                        this.channelId = channelId
                    }
                    // Copies the chosen channel back so the app and its info agree even when the
                    // caller passed no channel.
                    miniApp.channelId = this.channelId
                }
            ?: if (shouldRequestConstructedMiniAppInfo(miniAppId)) {
            // A failure to read the SDK version sends an empty string in the request.
            val sdkVersion = runCatching { GZLMiniAppUtil.getJsSdkVersion(miniApp) }.getOrDefault("")
            // A thrown request becomes null and falls through to the placeholder, so this branch
            // always returns an info.
            val responseData = runCatching {
                GZLMiniAppPackage.requestMiniAppInfo(
                    null,
                    miniAppId,
                    channelId.orEmpty(),
                    productId,
                    sdkVersion,
                    null,
                    deviceId
                )
            }.getOrNull()
            (responseData?.data as? MiniAppInfo)?.apply {
                // A response's channel is replaced with the caller's, or with empty text if the
                // caller gave none.
                this.channelId = channelId.orEmpty()
            } ?: buildConstructedMiniAppInfo(
                miniAppId,
                channelId,
                devType
            )
        } else {
            // Used when a request is not allowed, so no network call is made.
            buildConstructedMiniAppInfo(
                miniAppId,
                channelId,
                devType
            )
        }
    }

}
