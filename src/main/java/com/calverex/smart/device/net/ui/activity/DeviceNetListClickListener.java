/*
 * Routes clicks on DeviceNetListActivity rows: id 0 goes to the other-network handler, any other
 * id to the phone-network handler.
 */
package com.calverex.smart.device.net.ui.activity;

public final class DeviceNetListClickListener implements android.view.View.OnClickListener 
{
	@Override
	public final void onClick(android.view.View view)
	{
		switch (clickId)
		{
		// Id 1, used for the phone row, lands here.
		default:
			DeviceNetListActivity.handlePhoneNetClick(activity, view);
			break;

		case 0:
			DeviceNetListActivity.handleOtherClick(activity, view);
			break;
		}
	}

	public final int clickId;

	public final DeviceNetListActivity activity;

	public DeviceNetListClickListener(DeviceNetListActivity deviceNetListActivity, int i)
	{
		clickId = i;
		activity = deviceNetListActivity;
	}
}
