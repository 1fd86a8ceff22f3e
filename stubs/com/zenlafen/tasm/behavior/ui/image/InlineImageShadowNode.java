/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the layout node of an image inside a text.
 */
package com.zenlafen.tasm.behavior.ui.image;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;

public class InlineImageShadowNode extends ShadowNode {
}
