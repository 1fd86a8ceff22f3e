/*
 * Parameters of a scene plug router's launch (ChooseActionRouter); no router in the tree reads them.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

class ChooseActionRouter
