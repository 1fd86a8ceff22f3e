/*
 * Empty class whose only role is to carry the ComponentTreeDeps annotation.
 */
package com.evteria.smart.app;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

@ComponentTreeDeps
public class App_ComponentTreeDeps {

}
