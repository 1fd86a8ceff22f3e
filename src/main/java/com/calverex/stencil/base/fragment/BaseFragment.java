/*
 * The base of the calverex modules' fragments: InternalFragment's page name, toolbar helpers and
 * finishActivity (which closes the fragment's page).
 */
package com.calverex.stencil.base.fragment;

public abstract class BaseFragment extends InternalFragment {
}
