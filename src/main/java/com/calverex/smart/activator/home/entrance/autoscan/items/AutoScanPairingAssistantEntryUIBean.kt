package com.calverex.smart.activator.home.entrance.autoscan.items

/** The auto-scan list's row of the pairing assistant's entry, after a search that found nothing. */
class AutoScanPairingAssistantEntryUIBean : StatusTextBean()
