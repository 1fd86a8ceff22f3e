/*
 * The QR scan step's service: it opens the scanner for the step's bean.
 */
package com.tuya.smart.activator.scan.qrcode.plug.api

import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.tuya.smart.api.service.MicroService

abstract class ActivatorScanQrCodeService : MicroService(), IMesosphereLaunchPlugin
