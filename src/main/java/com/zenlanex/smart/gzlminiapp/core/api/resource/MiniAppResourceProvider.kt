/*
 * The mini app's resources that its TUNI context hands to outside code: a file of its JS framework
 * and the scripts of the kits it names.
 */
package com.zenlanex.smart.gzlminiapp.core.api.resource

import java.io.File

interface MiniAppResourceProvider {
    /** The framework's file at the relative path, or null when it is not there. */
    fun getJsFrameworkResource(relativePath: String): File?

    /** Each named kit's script by kit name. */
    fun getKitJs(kitNames: Set<String>): Map<String, String>
}
