/*
 * Parameters of a scene plug router's launch (IconStyleRouter); no router in the tree reads them.
 */
package com.calverex.smart.scene.edit.plug.api.construct.bean

class IconStyleRouter
