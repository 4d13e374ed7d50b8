// Stand-in for the Baidu navigation SDK's manager factory, which no registry serves: a guide
// manager that guides nothing; its guide view is a plain solid view that names the route's end (the
// route node the guide screen was started with); back or a forced quit ends the guidance at once.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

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
            TextView view = new TextView(activity);
            view.setBackgroundColor(Color.rgb(0x2B, 0x34, 0x40));
            view.setTextColor(Color.WHITE);
            view.setTextSize(18);
            view.setGravity(Gravity.CENTER);
            view.setText("导航至：" + end(activity));
            return view;
        }

        /**
         * The route's end: the route node among the extras the guide screen was started with
         */
        private static String end(Activity activity) {
            Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (extras.get(key) instanceof BNRoutePlanNode) {
                        BNRoutePlanNode node = (BNRoutePlanNode) extras.get(key);
                        return node.name + "（" + node.longitude + ", " + node.latitude + "）";
                    }
                }
            }
            return "";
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
