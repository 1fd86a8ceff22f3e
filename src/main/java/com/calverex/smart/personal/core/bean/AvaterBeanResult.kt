/*
 * The avatar icons the account may choose, as the cloud lists them. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class AvaterBeanResult
