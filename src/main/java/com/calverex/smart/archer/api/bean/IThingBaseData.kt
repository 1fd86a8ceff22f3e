/*
 * Data that a cell's onBindView hands back for the default row to show.
 */
package com.calverex.smart.archer.api.bean

interface IThingBaseData
