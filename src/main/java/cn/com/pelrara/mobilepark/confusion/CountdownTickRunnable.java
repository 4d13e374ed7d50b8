/*
 * Gets the owning fragment through the countdown thread and writes the remaining leave time, in
 * minutes and seconds, into its text view.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 已交费账单的离场倒计时每秒一次：在主线程上显示剩余的时间
 */
public class CountdownTickRunnable implements Runnable {

    private final NewHomeFragment2.CountdownThread countdownThread;

    public CountdownTickRunnable(NewHomeFragment2.CountdownThread countdownThread) {
        this.countdownThread = countdownThread;
    }

    @Override
    public void run() {
        NewHomeFragment2 fragment = countdownThread.ownerOf(countdownThread);
        // Negative remaining time is clamped to zero; 125000 ms gives 125 s, shown as 2分5秒.
        long seconds = Math.max(0, NewHomeFragment2.getRemainingMillis(fragment) / 1000);
        NewHomeFragment2.getLeavesTimeText(fragment).setText(seconds / 60 + "分" + seconds % 60 + "秒");
    }
}
