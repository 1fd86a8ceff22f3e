/*
 * The DIY home state shared by PersonalCore. Its callers (PersonalServiceImpl) are not in the
 * build yet, so it holds no member so far.
 */
package com.calverex.smart.personal.core.api

interface IPersonalDiyHomeCore
