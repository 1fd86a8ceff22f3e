/*
 * The pipelines of a generated class cache; with none (ModuleConfigClazzCache), the same runner
 * as PipeLineManagerImpl.
 */
package com.calverex.smart.framework.pipeline;

public final class PipeLineManagerImpl2 extends PipeLineManagerImpl {
}
