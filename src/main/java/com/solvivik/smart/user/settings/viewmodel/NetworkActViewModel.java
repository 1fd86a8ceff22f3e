/*
 * Drives a three-step network-check screen: the start, in-progress and result fragments are added
 * to one container, and `switchFragment` shows one of them by its position. Showing position 2
 * starts the check. `checkNetwork` reads the Wi-Fi signal level and either posts it at once or
 * sends an HTTP request on a background executor, while a `Timer` ticks a fake progress value once
 * a second. The fields `progress` and `reachable` are shared between the request thread and the
 * timer thread. The timer stops once a result exists and progress passes 50, and then posts 100.
 */
package com.solvivik.smart.user.settings.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkResult;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkStart;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkStarting;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.WifiUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkActViewModel extends BaseViewModel {

    /**
     * Holds the Wi-Fi level after a 200 response, -1 when no signal level was read, or 404 after a
     * non-200 response or an IOException.
     */
    public MutableLiveData<Integer> resultLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    /**
     * Accumulates across ticks and is reset to 0 when a new check starts.
     */
    public int progress = 0;

    /**
     * Set to true once the request returns or fails, which switches the timer to its faster step.
     */
    public volatile boolean reachable = false;

    public Timer timer;

    public TimerTask timerTask;

    public NetworkActViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    /**
     * `switchFragment` indexes `getFragments()` by position, so it relies on this add order: start
     * is 0, starting is 1 and result is 2.
     */
    public void addFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentNetworkStart());
        fragments.add(new FragmentNetworkStarting());
        fragments.add(new FragmentNetworkResult());

        for (int i = 0; i < fragments.size(); i ++) {
            Fragment fragment = fragments.get(i);
            if (i == 0) {
                fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
            }
            else {
                fragmentManager.beginTransaction().add(R.id.container, fragment).hide(fragment).commit();
            }
        }
    }

    public MutableLiveData<Integer> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * `type` is a position among the container's pages, and a value outside the list hides every fragment. For example,
     * type 2 hides positions 0 and 1, shows the result fragment, then starts the check.
     */
    public void switchFragment(int type, FragmentManager fragmentManager, Context context) {
        // Only the pages in the container count: the status-bar helper keeps a fragment of its own
        // in the same manager.
        List<Fragment> mFragments = new ArrayList<>();
        for (Fragment page : fragmentManager.getFragments()) {
            if (page.getId() == R.id.container) mFragments.add(page);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == type) {
                fragmentTransaction.show(fragment);
            }
            else {
                fragmentTransaction.hide(fragment);
            }
        }

        // Unlike `commit`, this does not throw if the host's state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        if (type == 2) {
            checkNetwork(context);
        }
    }

    public void checkNetwork(Context context) {
        progress = 0;
        reachable = false;
        resultLiveData.setValue(null);
        int level = WifiUtils.getWifiSignalLevel(context);

        // A level of -1 skips the request and becomes the result directly; `reachable` then stays
        // false.
        if (level != -1) {
            startTimer();
            // The timer is started first so progress moves while the blocking request runs off the
            // main thread.
            AppExecutors.getInstance().getNetworkIO().execute(() -> pingServer(level));
        }
        else {
            // With `reachable` false, progress rises by 2 per tick: 2, 4, … 52, so the timer stops
            // on the 26th tick, about 25 seconds after starting.
            resultLiveData.postValue(level);
            startTimer();
        }

    }

    private void pingServer(final int level) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(Constant.mainApiUrl + "a.gif?ss=360x720&ws=360x634&sp=0x0&ac=Mozilla&an=Netscape&pf=Linux armv8l&lg=zh-CN&tz=-8&dpr=3&appid=helpcenter&url=https://helpcenter.tuyacn.com/&ref=&gid=TY-d58f9b3b1378c439&uid=guest&sver=1.0.0&now=1555902264723&flt=1555902061814,0&src=&type=UA&ec=helpcenter_feedback_network&ea=\"\\\"\\\"\"");

            connection = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are each 30000 ms.
            connection.setConnectTimeout(3000 * 10);
            connection.setReadTimeout(3000 * 10);
            connection.setRequestMethod("GET");
            connection.addRequestProperty("Connection", "Keep-Alive");
            connection.connect();

            reachable = true;

            // Only status 200 reports the signal level; any other status reports 404.
            if (connection.getResponseCode() == 200) {
                resultLiveData.postValue(level);
            }
            else {
                resultLiveData.postValue(404);
            }

            LgUtil.logVerbose(String.valueOf(connection.getResponseCode()));
        }
        catch (IOException e) {
            e.printStackTrace();

            // A failed request also counts as finished, so the timer switches to steps of 10.
            reachable = true;

            resultLiveData.postValue(404);
            LgUtil.logDebug(e.getMessage());
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void startTimer() {
        // The null check keeps a second call from starting a parallel timer while one is running.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Progress advances faster once the server check has finished
                    if (reachable) {
                        // Example: from progress 10 with a result already present, ticks give 20,
                        // 30, 40, 50, 60, and the timer stops at 60.
                        progress += 10;
                    }
                    else {
                        progress += 2;
                    }
                    progressLiveData.postValue(progress);

                    // `postValue` is asynchronous, so a result posted from the request thread may
                    // only be seen here on a later tick.
                    if (resultLiveData.getValue() != null) {
                        if (progress > 50) {
                            stopTimer();
                            // The final value is forced to 100 whatever the last step reached.
                            progressLiveData.postValue(100);
                        }
                    }
                }
            };

            timer = new Timer();
            timer.schedule(timerTask,0,1000);
        }
    }

    /**
     * Nulling both fields lets a later `startTimer` create a fresh timer.
     */
    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        stopTimer();
    }

}
