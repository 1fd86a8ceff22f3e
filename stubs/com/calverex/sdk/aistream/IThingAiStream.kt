/*
 * Stand-in for the device SDK's AI stream session (its CLI tool manager is handed one).
 */
package com.calverex.sdk.aistream

interface IThingAiStream
