/* Stand-in for the app's GL magnifying glass filter over the detected object (a GL renderer, not rebuilt). */
package com.calverex.smart.transcode.filter.video;

public class MagnifyingGlassRenderFilter implements GlFilter {
}
