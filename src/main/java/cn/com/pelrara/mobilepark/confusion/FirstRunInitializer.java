/*
 * init does no work, so calling it any number of times has no effect.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.content.Context;

/**
 * 首次启动的初始化。动态配置的菜单页面（个人中心的功能列表）由调用者在此之前清空缓存、把版本置为"0"，
 * 个人中心打开时按版本"0"向服务器重新取得，所以这里没有别的要做
 */
public class FirstRunInitializer {

    public static void init(Context context) {
    }
}
