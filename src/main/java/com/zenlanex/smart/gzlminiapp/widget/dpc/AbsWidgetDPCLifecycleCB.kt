/*
 * A home card's widget lifecycle callback that only has to say what it does once all its widgets
 * are ready; the other steps are logged as the card provider's default callback logs them. Written
 * from GZLWidgetDPCProvider.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

abstract class AbsWidgetDPCLifecycleCB : DefaultLifecycleCallback()
