/*
 * The shrinker's "outline" log helper: the line with the value appended, logged under the tag.
 */
package logging

import com.calverex.smart.android.common.utils.L

object StringLogHelper {
    @JvmStatic
    fun appendAndLog(line: StringBuilder, value: Any?, tag: String) = L.d(tag, line.append(value).toString())
}
