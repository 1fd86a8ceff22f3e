/*
 * Forwards a view click to one of three static handlers on DeviceNetInfoActivity, chosen by the id
 * fixed when the listener is built.
 */
package com.calverex.smart.device.net.ui.activity;

public final class DeviceNetInfoClickListener implements android.view.View.OnClickListener 
{
	@Override
	public final void onClick(android.view.View view)
	{
		switch (clickId)
		{
		// Any id other than 0 or 1, such as 2 or -1, lands here and goes to the intensity handler.
		default:
			DeviceNetInfoActivity.onIntensityWrapperClick(activity, view);
			break;

		case 1:
			DeviceNetInfoActivity.onDeviceNetWrapperClick(activity, view);
			break;

		case 0:
			DeviceNetInfoActivity.onStandbyWrapperClick(activity, view);
			break;
		}
	}

	public final int clickId;

	public final DeviceNetInfoActivity activity;

	public DeviceNetInfoClickListener(DeviceNetInfoActivity deviceNetInfoActivity, int i)
	{
		clickId = i;
		activity = deviceNetInfoActivity;
	}
}
