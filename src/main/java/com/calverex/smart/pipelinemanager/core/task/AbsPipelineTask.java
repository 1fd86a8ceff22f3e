/*
 * The start-up step base under the pipeline manager's name: the same step as
 * AbstractPipeLineRunnable (run on its runOn() scheduler), so a "pipeline" row of the module table
 * takes either.
 */
package com.calverex.smart.pipelinemanager.core.task;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public abstract class AbsPipelineTask extends AbstractPipeLineRunnable {
}
