/*
 * Runnable that calls one of two static methods of c_2 on the stored owner: kind 0 calls c_2.c,
 * and any other kind calls c_2.d.
 */
package app.push.callbacks;

import com.hihonor.push.sdk.c_2;

public final class HonorPushTask implements Runnable {

    public final int kind;

    public final c_2 owner;

    public HonorPushTask(c_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                c_2.c(this.owner);
                return;
            default:
                c_2.d(this.owner);
                return;
        }
    }
}
