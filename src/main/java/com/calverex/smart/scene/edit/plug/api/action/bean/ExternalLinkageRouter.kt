/*
 * Parameters of a scene plug router's launch (ExternalLinkageRouter); no router in the tree reads them.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

class ExternalLinkageRouter
