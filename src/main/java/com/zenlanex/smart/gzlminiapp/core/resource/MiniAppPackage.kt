/*
 * A mini app's code package as the launch uses it: the folder it is unpacked in.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

class MiniAppPackage(val packageDir: String)
