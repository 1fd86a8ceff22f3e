/*
 * The curated intelligence cards of a home, as the cloud answers them. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class IntelResult
