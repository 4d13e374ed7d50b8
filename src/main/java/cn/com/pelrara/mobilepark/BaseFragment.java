/*
 * Fragment base with a host listener slot, an empty broadcast hook for subclasses to override, and
 * a toast that is silently dropped while the fragment has no activity.
 */
package cn.com.pelrara.mobilepark;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 首页Fragment的基类：宿主把收到的广播交给handleFragment，宿主的监听由setFsListener设置
 */
public class BaseFragment extends Fragment {

    /**
     * 宿主界面的监听
     */
    public interface FsListener {
    }

    private FsListener fsListener;

    public void setFsListener(FsListener fsListener) {
        this.fsListener = fsListener;
    }

    /**
     * 处理宿主转来的广播，子类按action处理
     */
    public void handleFragment(Intent intent) {
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
