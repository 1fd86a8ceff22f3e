/*
 * Carries only an annotation, which Hilt's processing reads for this component tree.
 */
package com.evteria.smart;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

@ComponentTreeDeps
public final class EvteriaApplication_ComponentTreeDeps {
}
