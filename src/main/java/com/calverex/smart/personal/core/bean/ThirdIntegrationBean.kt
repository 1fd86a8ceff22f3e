/*
 * A third-party integration of the personal center, as the cloud lists it. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class ThirdIntegrationBean
