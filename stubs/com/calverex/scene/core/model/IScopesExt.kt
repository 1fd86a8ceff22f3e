/*
 * Stand-in for the scene SDK's marker of a condition that carries a typed scope on top of its
 * plain fields.
 */
package com.calverex.scene.core.model

interface IScopesExt<T>
