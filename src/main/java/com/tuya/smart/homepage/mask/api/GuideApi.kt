/*
 * What the home page asks of the guide mask plug-in: show its guides now.
 */
package com.tuya.smart.homepage.mask.api

interface GuideApi {
    fun requestShowGuideMaskLayer()
}
