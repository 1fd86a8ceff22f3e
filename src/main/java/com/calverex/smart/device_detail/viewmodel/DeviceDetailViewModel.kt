/* The device detail page's view model, shared by its cells (scoped to the page). */
package com.calverex.smart.device_detail.viewmodel

import androidx.lifecycle.ViewModel

class DeviceDetailViewModel : ViewModel()
