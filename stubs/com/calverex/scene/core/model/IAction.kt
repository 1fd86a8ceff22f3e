/*
 * Stand-in for the scene SDK's action contract (one action of a linkage rule): the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.scene.core.model

interface IAction
