/*
 * What the cloud adds about a product once one of its devices is activated (shown on the success
 * row); the result list only carries it on.
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class SuccessDeviceMoreInfoBean : Serializable
