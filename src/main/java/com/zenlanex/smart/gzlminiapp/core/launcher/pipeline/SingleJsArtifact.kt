/*
 * Marker interface that adds no members to JsArtifact, giving the launcher's artifacts a narrower
 * common type.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

interface SingleJsArtifact : JsArtifact
