/*
 * A local package unpacked into its folder (CopyLocalPackageJob's result); the folder is its key's.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

class LocalPackageArtifact : Artifact
