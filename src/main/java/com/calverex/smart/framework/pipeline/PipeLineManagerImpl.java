/*
 * Runs the pipelines: each step the module table lists under a key ("pipeline" rows, in file
 * order) on the scheduler the step names.
 */
package com.calverex.smart.framework.pipeline;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.framework.config.ModuleConfig;

public class PipeLineManagerImpl {
    /** The key of the splash screen's steps. */
    public static final String PIPE_LINE_SPLASH_CREATE = "PIPE_LINE_SPLASH_CREATE";

    public static void startAppCreatePipe() {
        run(PipeLineManager.PIPE_LINE_APPLICATION_START);
        run(PipeLineManager.PIPE_LINE_APPLICATION_SYNC);
        run(PipeLineManager.PIPE_LINE_APPLICATION_ASYNC);
    }

    public static void startScenarioPipeLine(String scenario) {
        run(scenario);
    }

    public static void startSplashCreatePipeline() {
        run(PIPE_LINE_SPLASH_CREATE);
    }

    public static void startTabLauncherPipeLine() {
        run(PipeLineManager.PIPE_LINE_TAB_LAUNCHER_STARTED);
    }

    private static void run(String key) {
        for (String className : ModuleConfig.getInstance().all(ModuleConfig.PIPELINE, key)) {
            AbstractPipeLineRunnable step = ModuleConfig.newInstance(className);
            if (step != null) step.runOn().execute(step);
        }
    }
}
