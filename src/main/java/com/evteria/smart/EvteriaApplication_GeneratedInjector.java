/*
 * An empty entry point tied to EvteriaApplication and installed at the root. SingletonC implements
 * it, and Hilt_EvteriaApplication casts the generated component to it.
 */
package com.evteria.smart;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EvteriaApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface EvteriaApplication_GeneratedInjector {
}
