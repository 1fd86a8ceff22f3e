package com.calverex.smart.advertisement.api.view

/** An ad shown as a dialog. */
interface IADDialog
