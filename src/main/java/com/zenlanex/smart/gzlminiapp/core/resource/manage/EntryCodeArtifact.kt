/*
 * Artifact carrying an entry code plus the mini app id, optional version, channel and page path,
 * and a supportPad flag.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

internal class EntryCodeArtifact(
    val entryCode: String,
    val miniAppId: String,
    val miniAppVersion: String?,
    val channelId: String?,
    val pagePath: String?,
    val supportPad: Boolean
) : Artifact
