/*
 * A function app's package as its fetch job hands it on: the folder it is unpacked in.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

class FunctionAppPackageArtifact(val packageDir: String) : Artifact
