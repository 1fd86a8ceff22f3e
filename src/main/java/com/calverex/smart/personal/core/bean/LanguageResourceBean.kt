/*
 * Where the language debug resources of a bucket are. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class LanguageResourceBean
