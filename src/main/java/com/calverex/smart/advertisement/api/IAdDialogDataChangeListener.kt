package com.calverex.smart.advertisement.api

/** Told when the ads shown as dialogs change. */
interface IAdDialogDataChangeListener
