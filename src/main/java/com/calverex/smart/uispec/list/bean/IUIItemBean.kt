/*
 * An item of the UI kit's lists (uispec): the delegates pick their rows by the bean's type.
 */
package com.calverex.smart.uispec.list.bean

interface IUIItemBean
