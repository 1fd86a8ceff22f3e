/* A configured entry (its link and whether it shows) under the name the camera pages import: the personal center's. */
package com.calverex.smart.camera.uiview.bean;

public class LinkBean extends com.calverex.smart.personal.core.bean.LinkBean {
}
