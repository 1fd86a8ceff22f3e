/*
 * Members-injection entry point for App; SingletonC implements it, and Hilt_App calls injectApp
 * during onCreate.
 */
package com.evteria.smart.app;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = App.class)
@GeneratedEntryPoint
public interface App_GeneratedInjector {
  void injectApp(App app);
}
