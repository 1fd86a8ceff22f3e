/*
 * The base of the camera pages' data sources (the repositories behind their view models).
 */
package com.calverex.smart.camera.panelimpl.mvvm

open class BaseRepository
