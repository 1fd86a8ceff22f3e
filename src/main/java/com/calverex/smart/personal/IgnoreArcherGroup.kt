/*
 * A parsed group that is not to replace the bundled group of its name.
 */
package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData

class IgnoreArcherGroup : ArcherConfigGroupData()
