/*
 * Stand-in for the scene SDK's linkage rule contract (a scene or automation): the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.scene.core.model

interface ILinkageRule
