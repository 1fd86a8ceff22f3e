/*
 * Runnable that hands its stored type, key and extra to the owner's listener together with the
 * owner's attachment. Any Throwable is logged rather than rethrown, so the thread running the task
 * does not die from a listener failure.
 */
package qrom.component.wup.sender;

import qrom.component.log.QRomLog;

class SenderTask implements Runnable {
	public final String key;
	public final Sender owner;
	public final String extra;
	public final int type;

	public SenderTask(Sender owner, String key, int type,
			String extra) {
		this.owner = owner;
		this.key = key;
		this.type = type;
		this.extra = extra;
	}

	@Override
	public final void run() {
		String str = this.key;
		int i = this.type;
		String extra = this.extra;
		Sender owner = this.owner;
		try {
			owner.listener.handle(i, str, extra, owner.attachment);
		} catch (Throwable throwable) {
			QRomLog.e("c", throwable.getMessage(), throwable);
		}
	}
}
