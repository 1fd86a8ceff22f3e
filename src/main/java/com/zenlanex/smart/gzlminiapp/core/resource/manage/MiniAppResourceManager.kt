/*
 * Gives one typed entry point per resource kind. Each one forwards its key, callback and policy to
 * the inherited startJob and returns the job it starts. The key type fixes the artifact type the
 * callback receives, so a MiniAppPackKey always yields a MiniAppPackArtifact. Jobs are built by a
 * DefaultResourceJobFactory and run through a handler scheduler named "ResourceJobScheduler".
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

/**
 * Singleton and internal, so all callers in the module share one factory and scheduler; logging
 * uses the MiniAppResourceManager tag.
 */
internal object MiniAppResourceManager : MiniAppResourceManagerInternal(DefaultResourceJobFactory(), HandlerScheduler("ResourceJobScheduler"), false), Loggable by Tag("MiniAppResourceManager") {
    /**
     * The CACHE_FIRST_AND_REQUEST default is shared by six of the nine methods; pass another
     * policy to change it for one call.
     */
    fun fetchFunctionAppI18n(key: FunctionAppI18nKey, callback: ResourceJob.Callback<FunctionAppI18nArtifact>, policy: ResourcePolicy = ResourcePolicy.CACHE_FIRST_AND_REQUEST): ResourceJob<FunctionAppI18nKey, FunctionAppI18nArtifact> {
        return startJob(key, callback, policy)
    }

    fun fetchFunctionAppInfo(key: FunctionAppInfoKey, callback: ResourceJob.Callback<FunctionAppInfoArtifact>, policy: ResourcePolicy = ResourcePolicy.CACHE_FIRST_AND_REQUEST): ResourceJob<FunctionAppInfoKey, FunctionAppInfoArtifact> {
        return startJob(key, callback, policy)
    }

    fun fetchFunctionAppPackage(key: FunctionAppPackageKey, callback: ResourceJob.Callback<FunctionAppPackageArtifact>, policy: ResourcePolicy = ResourcePolicy.CACHE_FIRST_AND_REQUEST): ResourceJob<FunctionAppPackageKey, FunctionAppPackageArtifact> {
        return startJob(key, callback, policy)
    }

    /**
     * Always runs with AUTO; this method takes no policy argument, so callers cannot override it.
     */
    fun fetchFunctionAppResources(key: FunctionAppResourcesKey, callback: ResourceJob.Callback<FunctionAppResourcesArtifact>): ResourceJob<FunctionAppResourcesKey, FunctionAppResourcesArtifact> {
        return startJob(key, callback, ResourcePolicy.AUTO)
    }

    fun fetchMiniAppI18n(key: MiniAppI18nArtifactKey, callback: ResourceJob.Callback<MiniAppI18nArtifact>, policy: ResourcePolicy = ResourcePolicy.CACHE_FIRST_AND_REQUEST): ResourceJob<MiniAppI18nArtifactKey, MiniAppI18nArtifact> {
        return startJob(key, callback, policy)
    }

    /**
     * No default policy, so every call site must choose one explicitly.
     */
    fun fetchMiniAppInfo(key: MiniAppInfoKey, callback: ResourceJob.Callback<MiniAppInfoArtifact>, policy: ResourcePolicy): ResourceJob<MiniAppInfoKey, MiniAppInfoArtifact> {
        return startJob(key, callback, policy)
    }

    fun fetchMiniAppPackage(key: MiniAppPackKey, callback: ResourceJob.Callback<MiniAppPackArtifact>, policy: ResourcePolicy = ResourcePolicy.CACHE_FIRST_AND_REQUEST): ResourceJob<MiniAppPackKey, MiniAppPackArtifact> {
        return startJob(key, callback, policy)
    }

    /**
     * Defaults to CACHE_FIRST, unlike the CACHE_FIRST_AND_REQUEST default of most sibling methods.
     */
    fun fetchPanelI18n(key: PanelI18nKey, callback: ResourceJob.Callback<PanelI18nArtifact>, policy: ResourcePolicy = ResourcePolicy.CACHE_FIRST): ResourceJob<PanelI18nKey, PanelI18nArtifact> {
        return startJob(key, callback, policy)
    }

    fun resolveEntryCode(key: ResolveEntryCodeKey, callback: ResourceJob.Callback<EntryCodeArtifact>, policy: ResourcePolicy = ResourcePolicy.CACHE_FIRST_AND_REQUEST): ResourceJob<ResolveEntryCodeKey, EntryCodeArtifact> {
        return startJob(key, callback, policy)
    }

}
