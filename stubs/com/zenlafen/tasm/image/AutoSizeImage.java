/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the layout node of an image element that may take
 * its image's size.
 */
package com.zenlafen.tasm.image;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;

public class AutoSizeImage extends ShadowNode {
}
