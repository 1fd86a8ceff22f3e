/*
 * Base presenter that holds its view from construction until onDestroy; after that, getView
 * returns null.
 */
package com.zenlanex.smart.gzlminiapp.core.base;

public abstract class AbsBasePresenter<V extends IBaseView> {
    private V mView;

    public AbsBasePresenter(V view){
        mView = view;
    }

    public V getView(){
        return mView;
    }

    public void onDestroy() {
        if (mView != null) {
            mView = null;
        }
    }
}
