/*
 * The DIY home state shared by PersonalCore (see IPersonalDiyHomeCore).
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore

internal class PersonalDiyHomeCoreImpl : IPersonalDiyHomeCore
