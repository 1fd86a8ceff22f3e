/*
 * Where the language debug resources of a bucket are: the file's address.
 */
package com.calverex.smart.personal.core.bean

class LanguageResourceBean {
    var fileUrl: String? = null
}
