// Stand-in for the Baidu navigation SDK's manager factory, which no registry serves: a guide
// manager that guides nothing and shows no view; back or a forced quit ends the guidance at once.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

public class BaiduNaviManagerFactory {

    private static IBNRouteGuideManager routeGuideManager;

    public static synchronized IBNRouteGuideManager getRouteGuideManager() {
        if (routeGuideManager == null) {
            routeGuideManager = new RouteGuideManager();
        }
        return routeGuideManager;
    }

    private static class RouteGuideManager implements IBNRouteGuideManager {

        private OnNavigationListener listener;

        @Override
        public View onCreate(Activity activity, OnNavigationListener listener) {
            this.listener = listener;
            return null;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy(boolean isNeedResetNavi) {
            listener = null;
        }

        @Override
        public void onBackPressed(boolean isLastPage, boolean isQuitWithDialog) {
            endGuide();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public void forceQuitNaviWithoutDialog() {
            endGuide();
        }

        @Override
        public void resetEndNodeInNavi(BNRoutePlanNode node) {
        }

        @Override
        public void setRouteGuideEventListener(IRouteGuideEventListener listener) {
        }

        private void endGuide() {
            if (listener != null) {
                listener.onNaviGuideEnd();
            }
        }
    }
}
