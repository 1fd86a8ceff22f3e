/*
 * The logic blocks the common logic service holds (getLogicManager).
 */
package com.calverex.smart.homepage.api

interface ILogicManager
