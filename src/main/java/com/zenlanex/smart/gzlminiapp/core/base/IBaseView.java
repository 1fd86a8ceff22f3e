package com.zenlanex.smart.gzlminiapp.core.base;

/**
 * The view a presenter of the container drives (AbsBasePresenter).
 */
public interface IBaseView {
}
