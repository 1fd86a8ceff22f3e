package org.android.agoo.honor;

import com.hihonor.push.sdk.HonorMessageService;

/**
 * Stand-in for the push SDK's Honor channel service, which would pass tokens and messages on to
 * the push cloud; there is none here, so it takes them and keeps nothing.
 */
public class HonorMsgService extends HonorMessageService {
}
