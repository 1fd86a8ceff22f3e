/*
 * What InitialCompleteListener is handed once the home activity is set up: its logic blocks.
 */
package com.calverex.smart.homepage.api

interface LogicContainer : ILogicManager
