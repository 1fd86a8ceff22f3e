/*
 * Whether the online customer service is on for the app, as the cloud answers it. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class OnlineCustomerBean
