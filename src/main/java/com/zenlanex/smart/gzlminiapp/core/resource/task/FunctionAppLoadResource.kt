package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 功能页资源聚合结果。
 */
class FunctionAppLoadResource(
    val functionConfig: FunctionalPageConfigBean,
    val functionAppInfo: MiniAppInfo,
    val functionAppI18n: String
) : Artifact
