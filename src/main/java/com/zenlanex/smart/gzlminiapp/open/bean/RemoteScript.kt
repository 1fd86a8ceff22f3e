package com.zenlanex.smart.gzlminiapp.open.bean

/**
 * 远端脚本
 */
data class RemoteScript @JvmOverloads constructor(
    @ExternalScript.Type override val type: Int,
    override val name: String,
    val url: String,
) : ExternalScript
