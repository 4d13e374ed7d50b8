package cn.com.pelrara.util;

import android.view.View;

/**
 * 列表项中控件的点击回调
 */
public interface ListItemClickHelp {

    /**
     * @param item     被点击控件所在的行
     * @param widget   列表
     * @param position 行号
     * @param which    被点击控件的id
     */
    void onClick(View item, View widget, int position, int which);
}
