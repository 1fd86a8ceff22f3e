/*
 * Holds settings for running a graph: the graph config text, a thread count and a GPU flag. They
 * are read and written through plain getters and setters with no validation.
 */
package com.calverex.smart.mediapipe.bean;

import androidx.annotation.Keep;

/**
 * MediaPipeConfig
 */
@Keep
public class ThingMediaPipeConfig {

  public ThingMediaPipeConfig() {
  }

  public String getGraphConfig() {
    return graphConfig;
  }

  public int getNumThreads() {
    return numThreads;
  }

  public boolean isUseGpu() {
    return useGpu;
  }

  public void setGraphConfig(String graphConfig) {
    this.graphConfig = graphConfig;
  }

  public void setNumThreads(int numThreads) {
    this.numThreads = numThreads;
  }

  public void setUseGpu(boolean useGpu) {
    this.useGpu = useGpu;
  }

  /**
   * Defaults to 4 threads and no GPU. graphConfig stays null unless it is given to the constructor
   * or the setter.
   */
  private int numThreads = 4;

  private boolean useGpu = false;
  private String graphConfig;

  public ThingMediaPipeConfig(String graphConfig) {
    this.graphConfig = graphConfig;
  }

}
