/*
 * Reads the parked minutes from the owning fragment and writes them as hours and minutes into the
 * stay-time text view.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 停车计时每分钟一次：在主线程上显示已停放的时长
 */
public class TimerTickRunnable implements Runnable {

    private final NewHomeFragment2.TimerThread timerThread;

    public TimerTickRunnable(NewHomeFragment2.TimerThread timerThread) {
        this.timerThread = timerThread;
    }

    @Override
    public void run() {
        NewHomeFragment2 fragment = timerThread.ownerOf(timerThread);
        int minutes = NewHomeFragment2.getParkedMinutes(fragment);
        // Integer division splits the minutes, so 135 gives 2小时15分钟.
        NewHomeFragment2.getCarStayTimeText(fragment).setText(minutes / 60 + "小时" + minutes % 60 + "分钟");
    }
}
