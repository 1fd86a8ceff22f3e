/* Stand-in for the app's GL magnifying mosaic filter over the detected object (a GL renderer, not rebuilt). */
package com.calverex.smart.transcode.filter.video;

public class MagnifyingMosaicRenderFilter implements GlFilter {
}
