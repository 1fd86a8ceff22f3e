package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact

/**
 * The function apps' resources of one launch, by function app key: what the function app
 * resolve step and the function app interceptor read (in no file; written from them).
 */
class FunctionAppResources(
    val functionAppResourceMap: Map<String, FunctionAppResourcesArtifact?>
)
