/*
 * The lightning bind page: it shows where the adding of the devices found stands.
 */
package com.calverex.smart.activator.panel.search.lightning.view;

public interface ILightningBindContract {
    interface View {
        void onShowActiveResult();
    }
}
