/*
 * Dialog handler that looks up unpaid orders for the plate at the chosen index of the array it was
 * built with.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.content.DialogInterface;

import cn.com.pelrara.mobilepark.home.NewHomeFragment;

/**
 * 选择要缴费的车辆：选中后查询该车的订单
 */
public class PlateChoiceListener implements DialogInterface.OnClickListener {

    private final NewHomeFragment fragment;

    private final String[] plates;

    public PlateChoiceListener(NewHomeFragment fragment, String[] plates) {
        this.fragment = fragment;
        this.plates = plates;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which must be a valid index into plates, so the dialog items should come from that array
        // in order.
        NewHomeFragment.queryOrder(fragment, plates[which]);
    }
}
