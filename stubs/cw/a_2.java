/* The shrinker's name for RxJava 2's schedulers holder: d is the scheduler of blocking (I/O) work. */
package cw;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    public static final Scheduler d = Schedulers.io();

    private a_2() {
    }
}
