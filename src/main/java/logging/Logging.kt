/*
 * The shrinker's "outline" log helpers: the text, then the detail, logged under the tag.
 */
package logging

import com.calverex.smart.android.common.utils.L

fun String.logError(detail: String?, tag: String) = L.e(tag, this + detail)
