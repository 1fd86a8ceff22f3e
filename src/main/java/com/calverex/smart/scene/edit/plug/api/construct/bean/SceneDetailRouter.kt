/*
 * Parameters of a scene plug router's launch (SceneDetailRouter); no router in the tree reads them.
 */
package com.calverex.smart.scene.edit.plug.api.construct.bean

class SceneDetailRouter
