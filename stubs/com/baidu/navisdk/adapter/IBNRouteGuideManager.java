// Stand-in for the Baidu navigation SDK's route guide manager, which no registry serves.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public interface IBNRouteGuideManager {

    View onCreate(Activity activity, OnNavigationListener listener);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(boolean isNeedResetNavi);

    void onBackPressed(boolean isLastPage, boolean isQuitWithDialog);

    void onConfigurationChanged(Configuration newConfig);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void forceQuitNaviWithoutDialog();

    void resetEndNodeInNavi(BNRoutePlanNode node);

    void setRouteGuideEventListener(IRouteGuideEventListener listener);

    interface OnNavigationListener {

        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    interface IRouteGuideEventListener {

        void onCommonEventCall(int eventType, int arg1, int arg2, Bundle bundle);
    }
}
