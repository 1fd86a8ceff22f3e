/*
 * A toast of the UI kit that has been shown.
 */
package com.calverex.smart.widget.toast.api

interface IThingToast
