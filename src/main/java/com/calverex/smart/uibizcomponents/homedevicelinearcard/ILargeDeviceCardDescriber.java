package com.calverex.smart.uibizcomponents.homedevicelinearcard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber;
import com.calverex.smart.widget.ThingTextView;

/** The linear device card's views beside the grid card's: its function list and text, the recommended scene. */
public interface ILargeDeviceCardDescriber extends IDeviceCardDescriber {
    RecyclerView getDevFuncRecyclerView();

    ThingTextView getDevFuncTextView();

    View getRecommendView();

    View getStatusHelperView();
}
