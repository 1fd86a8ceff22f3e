package com.zenlanex.smart.gzlminiapp.core.utils

/**
 * One split (sub) package of a mini app as its download job sees it: where it comes from, how it
 * is signed, and the root it unpacks to.
 */
class SplitPackageInfo(
    val name: String,
    val codeDownloadUrl: String?,
    val sign: String? = null,
    val randomNumber: String? = null,
    val props: Props? = null
) {
    class Props(val root: String, val independent: Boolean = false)

    /** The package type a failure report names: 2 for a sub package, 3 for an independent one (1 is the whole app). */
    fun trackPackageType(): Int = if (props?.independent == true) 3 else 2

    fun trackPackageName(): String = name
}
