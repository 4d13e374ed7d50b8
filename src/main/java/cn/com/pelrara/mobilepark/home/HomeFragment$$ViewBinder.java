/*
 * Connects HomeFragment's view fields to the views of its layout and later releases them. bind
 * looks up 94 resource ids in whatever hierarchy source stands for, checks that each view exists
 * and has the field's declared type, and stores it in the matching field of target. unbind sets
 * the same 94 fields back to null, in the same order. The class keeps no state of its own, so bind
 * has to run after the layout exists and before the fragment reads any of these fields, and unbind
 * only once the fragment is done with them. Nothing here registers listeners or changes any view.
 */
package cn.com.pelrara.mobilepark.home;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.HomePlateTextView;

/**
 * Generic over T, so one binder serves HomeFragment and any subclass of it. Because it writes
 * target.dlMain and the rest directly, every one of those fields must be visible from this
 * package, so none of them can be private. Adding a view field to HomeFragment takes three
 * changes: a find-and-cast pair in bind, a null assignment in unbind, and a quoted name that
 * matches the field exactly so that error messages point at the right member.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair first calls findRequiredView, which throws if no view under source has the id, and
     * then castView, which throws if the view is not the field's type. The quoted string appears
     * only in those error messages. A failure stops the method at that pair, so fields bound
     * before it are already set and later fields keep whatever value they held before.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Worked case: if the layout had no view with R.id.dl_main, this first lookup would throw
        // with a message naming field 'dlMain', and target would be left completely untouched.
        View dlMain = (View) finder.findRequiredView(source, R.id.dl_main, "field 'dlMain'");
        // Type mismatches surface in castView. A view with id dl_main that is not a DrawerLayout
        // fails here with an error naming the field, not later with a bare ClassCastException
        // inside the fragment's own code.
        target.dlMain = (DrawerLayout) finder.castView(dlMain, R.id.dl_main, "field 'dlMain'");
        // The local is spelled rlleft while the field is rlLeft. Only the field and the quoted
        // name matter, because the local is scratch that is discarded after the cast.
        View rlleft = (View) finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
        target.rlLeft = (RelativeLayout) finder.castView(rlleft, R.id.rl_left, "field 'rlLeft'");
        View ivLHeadQrcode = (View) finder.findRequiredView(source, R.id.iv_l_head_qrcode, "field 'ivLHeadQrcode'");
        target.ivLHeadQrcode = (ImageView) finder.castView(ivLHeadQrcode, R.id.iv_l_head_qrcode, "field 'ivLHeadQrcode'");
        View tvLHeadUsername = (View) finder.findRequiredView(source, R.id.tv_l_head_username, "field 'tvLHeadUsername'");
        target.tvLHeadUsername = (TextView) finder.castView(tvLHeadUsername, R.id.tv_l_head_username, "field 'tvLHeadUsername'");
        View tvLHeadTel = (View) finder.findRequiredView(source, R.id.tv_l_head_tel, "field 'tvLHeadTel'");
        target.tvLHeadTel = (TextView) finder.castView(tvLHeadTel, R.id.tv_l_head_tel, "field 'tvLHeadTel'");
        View rlLMsgCenter = (View) finder.findRequiredView(source, R.id.rl_l_msg_center, "field 'rlLMsgCenter'");
        target.rlLMsgCenter = (RelativeLayout) finder.castView(rlLMsgCenter, R.id.rl_l_msg_center, "field 'rlLMsgCenter'");
        // ivNewMsg is found by R.id.msg_icon_new_id, an id that does not follow the field's name,
        // so searching the layout for iv_new_msg would find nothing.
        View ivNewMsg = (View) finder.findRequiredView(source, R.id.msg_icon_new_id, "field 'ivNewMsg'");
        target.ivNewMsg = (ImageView) finder.castView(ivNewMsg, R.id.msg_icon_new_id, "field 'ivNewMsg'");
        View rlLParkFavorite = (View) finder.findRequiredView(source, R.id.rl_l_park_favorite, "field 'rlLParkFavorite'");
        target.rlLParkFavorite = (RelativeLayout) finder.castView(rlLParkFavorite, R.id.rl_l_park_favorite, "field 'rlLParkFavorite'");
        // The field rlLMyBill takes id rl_l_mybill and, two pairs on, rlLMyParkingSpace takes
        // rl_l_my_parkingspace. Field and id spellings differ here, so both sides must be checked
        // when renaming either one.
        View rlLMyBill = (View) finder.findRequiredView(source, R.id.rl_l_mybill, "field 'rlLMyBill'");
        target.rlLMyBill = (RelativeLayout) finder.castView(rlLMyBill, R.id.rl_l_mybill, "field 'rlLMyBill'");
        View rlLMyCar = (View) finder.findRequiredView(source, R.id.rl_l_mycar, "field 'rlLMyCar'");
        target.rlLMyCar = (RelativeLayout) finder.castView(rlLMyCar, R.id.rl_l_mycar, "field 'rlLMyCar'");
        View rlLMyParkingSpace = (View) finder.findRequiredView(source, R.id.rl_l_my_parkingspace, "field 'rlLMyParkingSpace'");
        target.rlLMyParkingSpace = (RelativeLayout) finder.castView(rlLMyParkingSpace, R.id.rl_l_my_parkingspace, "field 'rlLMyParkingSpace'");
        // rlLMyCoupon is bound from R.id.rl_l_coupon, which has no "my" in it. A later pair binds
        // a separate field, rlMyCoupon, from R.id.rl_my_coupon.
        View rlLMyCoupon = (View) finder.findRequiredView(source, R.id.rl_l_coupon, "field 'rlLMyCoupon'");
        target.rlLMyCoupon = (RelativeLayout) finder.castView(rlLMyCoupon, R.id.rl_l_coupon, "field 'rlLMyCoupon'");
        View rlLValetPayment = (View) finder.findRequiredView(source, R.id.rl_l_valet_payment, "field 'rlLValetPayment'");
        target.rlLValetPayment = (RelativeLayout) finder.castView(rlLValetPayment, R.id.rl_l_valet_payment, "field 'rlLValetPayment'");
        View rlLSetting = (View) finder.findRequiredView(source, R.id.rl_l_setting, "field 'rlLSetting'");
        target.rlLSetting = (RelativeLayout) finder.castView(rlLSetting, R.id.rl_l_setting, "field 'rlLSetting'");
        View ivPersonCenter = (View) finder.findRequiredView(source, R.id.iv_person_center, "field 'ivPersonCenter'");
        target.ivPersonCenter = (ImageView) finder.castView(ivPersonCenter, R.id.iv_person_center, "field 'ivPersonCenter'");
        View ivAddPlate = (View) finder.findRequiredView(source, R.id.iv_add_plate, "field 'ivAddPlate'");
        target.ivAddPlate = (ImageView) finder.castView(ivAddPlate, R.id.iv_add_plate, "field 'ivAddPlate'");
        // The fields bound after this use ids without the l_ prefix, including the frames
        // fl_part_1 through fl_part_4, which appear in that numeric order with their neighbouring
        // views bound between them.
        View llMain = (View) finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.llMain = (LinearLayout) finder.castView(llMain, R.id.ll_main, "field 'llMain'");
        View flPart1 = (View) finder.findRequiredView(source, R.id.fl_part_1, "field 'flPart1'");
        target.flPart1 = (FrameLayout) finder.castView(flPart1, R.id.fl_part_1, "field 'flPart1'");
        View rlRightPart1 = (View) finder.findRequiredView(source, R.id.rl_right_part_1, "field 'rlRightPart1'");
        target.rlRightPart1 = (RelativeLayout) finder.castView(rlRightPart1, R.id.rl_right_part_1, "field 'rlRightPart1'");
        View llScanCoupon = (View) finder.findRequiredView(source, R.id.ll_scan_coupon, "field 'llScanCoupon'");
        target.llScanCoupon = (LinearLayout) finder.castView(llScanCoupon, R.id.ll_scan_coupon, "field 'llScanCoupon'");
        View llGetCoupon = (View) finder.findRequiredView(source, R.id.ll_get_coupon, "field 'llGetCoupon'");
        target.llGetCoupon = (LinearLayout) finder.castView(llGetCoupon, R.id.ll_get_coupon, "field 'llGetCoupon'");
        View llRightPart3 = (View) finder.findRequiredView(source, R.id.ll_right_part_3, "field 'llRightPart3'");
        target.llRightPart3 = (LinearLayout) finder.castView(llRightPart3, R.id.ll_right_part_3, "field 'llRightPart3'");
        View flPart2 = (View) finder.findRequiredView(source, R.id.fl_part_2, "field 'flPart2'");
        target.flPart2 = (FrameLayout) finder.castView(flPart2, R.id.fl_part_2, "field 'flPart2'");
        View rlRightPart2 = (View) finder.findRequiredView(source, R.id.rl_right_part_2, "field 'rlRightPart2'");
        target.rlRightPart2 = (RelativeLayout) finder.castView(rlRightPart2, R.id.rl_right_part_2, "field 'rlRightPart2'");
        View ivParkInfo = (View) finder.findRequiredView(source, R.id.iv_park_info, "field 'ivParkInfo'");
        target.ivParkInfo = (ImageView) finder.castView(ivParkInfo, R.id.iv_park_info, "field 'ivParkInfo'");
        View llBaiduMap = (View) finder.findRequiredView(source, R.id.ll_baidu_map, "field 'llBaiduMap'");
        target.llBaiduMap = (LinearLayout) finder.castView(llBaiduMap, R.id.ll_baidu_map, "field 'llBaiduMap'");
        View tvNearParkNum = (View) finder.findRequiredView(source, R.id.tv_near_park_num, "field 'tvNearParkNum'");
        target.tvNearParkNum = (TextView) finder.castView(tvNearParkNum, R.id.tv_near_park_num, "field 'tvNearParkNum'");
        View ivBaiduMap = (View) finder.findRequiredView(source, R.id.iv_baidu_map, "field 'ivBaiduMap'");
        target.ivBaiduMap = (ImageView) finder.castView(ivBaiduMap, R.id.iv_baidu_map, "field 'ivBaiduMap'");
        View flPart3 = (View) finder.findRequiredView(source, R.id.fl_part_3, "field 'flPart3'");
        target.flPart3 = (FrameLayout) finder.castView(flPart3, R.id.fl_part_3, "field 'flPart3'");
        View ivWeather = (View) finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
        target.ivWeather = (ImageView) finder.castView(ivWeather, R.id.iv_weather, "field 'ivWeather'");
        View tvClimate = (View) finder.findRequiredView(source, R.id.tv_climate, "field 'tvClimate'");
        target.tvClimate = (TextView) finder.castView(tvClimate, R.id.tv_climate, "field 'tvClimate'");
        View tvTemperature = (View) finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
        target.tvTemperature = (TextView) finder.castView(tvTemperature, R.id.tv_temperature, "field 'tvTemperature'");
        View tvHighLowTemperature = (View) finder.findRequiredView(source, R.id.tv_high_low_temperature, "field 'tvHighLowTemperature'");
        target.tvHighLowTemperature = (TextView) finder.castView(tvHighLowTemperature, R.id.tv_high_low_temperature, "field 'tvHighLowTemperature'");
        // The id is spelled ll_temerature in R, while the field is llTemperature. Renaming the
        // layout id alone removes R.id.ll_temerature, and this line then stops compiling until it
        // is updated to match.
        View llTemperature = (View) finder.findRequiredView(source, R.id.ll_temerature, "field 'llTemperature'");
        target.llTemperature = (LinearLayout) finder.castView(llTemperature, R.id.ll_temerature, "field 'llTemperature'");
        View llClimate = (View) finder.findRequiredView(source, R.id.ll_climate, "field 'llClimate'");
        target.llClimate = (LinearLayout) finder.castView(llClimate, R.id.ll_climate, "field 'llClimate'");
        View tvWashCarGuide = (View) finder.findRequiredView(source, R.id.tv_wash_car_guide, "field 'tvWashCarGuide'");
        target.tvWashCarGuide = (TextView) finder.castView(tvWashCarGuide, R.id.tv_wash_car_guide, "field 'tvWashCarGuide'");
        View tvCurDate = (View) finder.findRequiredView(source, R.id.tv_cur_date, "field 'tvCurDate'");
        target.tvCurDate = (TextView) finder.castView(tvCurDate, R.id.tv_cur_date, "field 'tvCurDate'");
        View llRelatedInfo = (View) finder.findRequiredView(source, R.id.ll_related_info, "field 'llRelatedInfo'");
        target.llRelatedInfo = (LinearLayout) finder.castView(llRelatedInfo, R.id.ll_related_info, "field 'llRelatedInfo'");
        View tvCurLocation = (View) finder.findRequiredView(source, R.id.tv_cur_location, "field 'tvCurLocation'");
        target.tvCurLocation = (TextView) finder.castView(tvCurLocation, R.id.tv_cur_location, "field 'tvCurLocation'");
        View ivCurLocation = (View) finder.findRequiredView(source, R.id.iv_cur_location, "field 'ivCurLocation'");
        target.ivCurLocation = (ImageView) finder.castView(ivCurLocation, R.id.iv_cur_location, "field 'ivCurLocation'");
        View tvLimitNum = (View) finder.findRequiredView(source, R.id.tv_limit_num, "field 'tvLimitNum'");
        target.tvLimitNum = (TextView) finder.castView(tvLimitNum, R.id.tv_limit_num, "field 'tvLimitNum'");
        View llLimitNum = (View) finder.findRequiredView(source, R.id.ll_limit_num, "field 'llLimitNum'");
        target.llLimitNum = (LinearLayout) finder.castView(llLimitNum, R.id.ll_limit_num, "field 'llLimitNum'");
        View flPart4 = (View) finder.findRequiredView(source, R.id.fl_part_4, "field 'flPart4'");
        target.flPart4 = (FrameLayout) finder.castView(flPart4, R.id.fl_part_4, "field 'flPart4'");
        View llPayInfo = (View) finder.findRequiredView(source, R.id.ll_pay_info, "field 'llPayInfo'");
        target.llPayInfo = (LinearLayout) finder.castView(llPayInfo, R.id.ll_pay_info, "field 'llPayInfo'");
        // llHasPlate is cast to AbsoluteLayout, although its name and its neighbours are
        // LinearLayouts. The layout element for ll_has_plate must therefore be an AbsoluteLayout
        // or a subclass of it, or bind throws at the next line.
        View llHasPlate = (View) finder.findRequiredView(source, R.id.ll_has_plate, "field 'llHasPlate'");
        target.llHasPlate = (AbsoluteLayout) finder.castView(llHasPlate, R.id.ll_has_plate, "field 'llHasPlate'");
        View llHasNoPlate = (View) finder.findRequiredView(source, R.id.ll_has_no_plate, "field 'llHasNoPlate'");
        target.llHasNoPlate = (LinearLayout) finder.castView(llHasNoPlate, R.id.ll_has_no_plate, "field 'llHasNoPlate'");
        // HomePlateTextView comes from cn.com.pelrara.util.view. The cast on the next line
        // succeeds only if the layout declares that class, or a subclass of it, for tv_plate_info;
        // a plain TextView there would fail.
        View tvPlateInfo = (View) finder.findRequiredView(source, R.id.tv_plate_info, "field 'tvPlateInfo'");
        target.tvPlateInfo = (HomePlateTextView) finder.castView(tvPlateInfo, R.id.tv_plate_info, "field 'tvPlateInfo'");
        View llInTime = (View) finder.findRequiredView(source, R.id.ll_in_time, "field 'llInTime'");
        target.llInTime = (LinearLayout) finder.castView(llInTime, R.id.ll_in_time, "field 'llInTime'");
        View tvCarInTime = (View) finder.findRequiredView(source, R.id.tv_car_in_time, "field 'tvCarInTime'");
        target.tvCarInTime = (TextView) finder.castView(tvCarInTime, R.id.tv_car_in_time, "field 'tvCarInTime'");
        View llStayTime = (View) finder.findRequiredView(source, R.id.ll_stay_time, "field 'llStayTime'");
        target.llStayTime = (LinearLayout) finder.castView(llStayTime, R.id.ll_stay_time, "field 'llStayTime'");
        View tvCarStayTime = (View) finder.findRequiredView(source, R.id.tv_car_stay_time, "field 'tvCarStayTime'");
        target.tvCarStayTime = (TextView) finder.castView(tvCarStayTime, R.id.tv_car_stay_time, "field 'tvCarStayTime'");
        View llNoParkOrder = (View) finder.findRequiredView(source, R.id.ll_no_park_order, "field 'llNoParkOrder'");
        target.llNoParkOrder = (LinearLayout) finder.castView(llNoParkOrder, R.id.ll_no_park_order, "field 'llNoParkOrder'");
        View llAlreadyPay = (View) finder.findRequiredView(source, R.id.ll_already_pay, "field 'llAlreadyPay'");
        target.llAlreadyPay = (LinearLayout) finder.castView(llAlreadyPay, R.id.ll_already_pay, "field 'llAlreadyPay'");
        View tvLeavesTime = (View) finder.findRequiredView(source, R.id.tv_leaves_time, "field 'tvLeavesTime'");
        target.tvLeavesTime = (TextView) finder.castView(tvLeavesTime, R.id.tv_leaves_time, "field 'tvLeavesTime'");
        View llChangePlate = (View) finder.findRequiredView(source, R.id.ll_change_plate, "field 'llChangePlate'");
        target.llChangePlate = (LinearLayout) finder.castView(llChangePlate, R.id.ll_change_plate, "field 'llChangePlate'");
        // ivChangePlate is bound to R.id.iv_change_plate, whereas the field named iv_change_plate
        // further down is bound to R.id.iv_park_change_plate. The two fields therefore refer to
        // different views, despite the similar names.
        View ivChangePlate = (View) finder.findRequiredView(source, R.id.iv_change_plate, "field 'ivChangePlate'");
        target.ivChangePlate = (ImageView) finder.castView(ivChangePlate, R.id.iv_change_plate, "field 'ivChangePlate'");
        View tvChangePlate = (View) finder.findRequiredView(source, R.id.tv_change_plate, "field 'tvChangePlate'");
        target.tvChangePlate = (TextView) finder.castView(tvChangePlate, R.id.tv_change_plate, "field 'tvChangePlate'");
        View llShouldPay = (View) finder.findRequiredView(source, R.id.ll_should_pay, "field 'llShouldPay'");
        target.llShouldPay = (LinearLayout) finder.castView(llShouldPay, R.id.ll_should_pay, "field 'llShouldPay'");
        View tvShouldPay = (View) finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'");
        target.tvShouldPay = (TextView) finder.castView(tvShouldPay, R.id.tv_should_pay, "field 'tvShouldPay'");
        View tvPayTitle = (View) finder.findRequiredView(source, R.id.tv_pay_title, "field 'tvPayTitle'");
        target.tvPayTitle = (TextView) finder.castView(tvPayTitle, R.id.tv_pay_title, "field 'tvPayTitle'");
        View tvHasPaidLabel = (View) finder.findRequiredView(source, R.id.tv_has_paid_label, "field 'tvHasPaidLabel'");
        target.tvHasPaidLabel = (TextView) finder.castView(tvHasPaidLabel, R.id.tv_has_paid_label, "field 'tvHasPaidLabel'");
        // tvLeavesTimeLabel is a separate view from tvLeavesTime, bound earlier, so text and label
        // can be set or hidden independently.
        View tvLeavesTimeLabel = (View) finder.findRequiredView(source, R.id.tv_leaves_time_label, "field 'tvLeavesTimeLabel'");
        target.tvLeavesTimeLabel = (TextView) finder.castView(tvLeavesTimeLabel, R.id.tv_leaves_time_label, "field 'tvLeavesTimeLabel'");
        // rlMyCoupon and rlMyBill are separate fields from the rlLMyCoupon and rlLMyBill bound
        // near the top. They use the ids rl_my_coupon and rl_my_bill rather than rl_l_coupon and
        // rl_l_mybill.
        View rlMyCoupon = (View) finder.findRequiredView(source, R.id.rl_my_coupon, "field 'rlMyCoupon'");
        target.rlMyCoupon = (RelativeLayout) finder.castView(rlMyCoupon, R.id.rl_my_coupon, "field 'rlMyCoupon'");
        // rlMyVisitor is bound from R.id.rl_visitor, and its quoted name follows the field, not
        // the id, so an error here names 'rlMyVisitor'.
        View rlMyVisitor = (View) finder.findRequiredView(source, R.id.rl_visitor, "field 'rlMyVisitor'");
        target.rlMyVisitor = (RelativeLayout) finder.castView(rlMyVisitor, R.id.rl_visitor, "field 'rlMyVisitor'");
        View rlMyBill = (View) finder.findRequiredView(source, R.id.rl_my_bill, "field 'rlMyBill'");
        target.rlMyBill = (RelativeLayout) finder.castView(rlMyBill, R.id.rl_my_bill, "field 'rlMyBill'");
        // The local rlfindCar differs in case from the field rlFindCar. As elsewhere, only the
        // field name and the quoted string reach callers and error messages.
        View rlfindCar = (View) finder.findRequiredView(source, R.id.rl_findcar, "field 'rlFindCar'");
        target.rlFindCar = (RelativeLayout) finder.castView(rlfindCar, R.id.rl_findcar, "field 'rlFindCar'");
        View ivFindcarRight = (View) finder.findRequiredView(source, R.id.iv_findcar_right, "field 'ivFindcarRight'");
        target.ivFindcarRight = (ImageView) finder.castView(ivFindcarRight, R.id.iv_findcar_right, "field 'ivFindcarRight'");
        View tvFindcarNote = (View) finder.findRequiredView(source, R.id.tv_findcar_note, "field 'tvFindcarNote'");
        target.tvFindcarNote = (TextView) finder.castView(tvFindcarNote, R.id.tv_findcar_note, "field 'tvFindcarNote'");
        View flVisitor = (View) finder.findRequiredView(source, R.id.fl_visitor, "field 'flVisitor'");
        target.flVisitor = (FrameLayout) finder.castView(flVisitor, R.id.fl_visitor, "field 'flVisitor'");
        // flLockedCar is found through R.id.fl_my_car_locked, an id whose word order differs from
        // the field name.
        View flLockedCar = (View) finder.findRequiredView(source, R.id.fl_my_car_locked, "field 'flLockedCar'");
        target.flLockedCar = (FrameLayout) finder.castView(flLockedCar, R.id.fl_my_car_locked, "field 'flLockedCar'");
        View ivUnlockCar = (View) finder.findRequiredView(source, R.id.iv_unlock_car, "field 'ivUnlockCar'");
        target.ivUnlockCar = (ImageView) finder.castView(ivUnlockCar, R.id.iv_unlock_car, "field 'ivUnlockCar'");
        // From here on, most fields use underscore names that copy their ids. The quoted strings
        // follow those field names even where the locals use camel case, as with vpLockCarTips and
        // 'vp_lockcar_content'.
        View fl_parkspace_rent = (View) finder.findRequiredView(source, R.id.fl_parkspace_rent, "field 'fl_parkspace_rent'");
        target.fl_parkspace_rent = (FrameLayout) finder.castView(fl_parkspace_rent, R.id.fl_parkspace_rent, "field 'fl_parkspace_rent'");
        View iv_nav = (View) finder.findRequiredView(source, R.id.iv_nav, "field 'iv_nav'");
        target.iv_nav = (ImageView) finder.castView(iv_nav, R.id.iv_nav, "field 'iv_nav'");
        // Three ViewPager fields are bound in this stretch: vp_lockcar_content, vp_parkspace_rent
        // and vp_changeplate_content, each near a LinearLayout tips box. castView checks against
        // the support-library ViewPager imported above, so the layout must use that class.
        View vpLockCarTips = (View) finder.findRequiredView(source, R.id.vp_lockcar_content, "field 'vp_lockcar_content'");
        target.vp_lockcar_content = (ViewPager) finder.castView(vpLockCarTips, R.id.vp_lockcar_content, "field 'vp_lockcar_content'");
        // The local is named flLockCarTipsBox, but the view is cast to LinearLayout to match the
        // field ll_lockcar_tipsBox. The two later tips-box locals follow the same pattern.
        View flLockCarTipsBox = (View) finder.findRequiredView(source, R.id.ll_lockcar_tipsBox, "field 'll_lockcar_tipsBox'");
        target.ll_lockcar_tipsBox = (LinearLayout) finder.castView(flLockCarTipsBox, R.id.ll_lockcar_tipsBox, "field 'll_lockcar_tipsBox'");
        View vpParkSpaceTips = (View) finder.findRequiredView(source, R.id.vp_parkspace_rent, "field 'vp_parkspace_rent'");
        target.vp_parkspace_rent = (ViewPager) finder.castView(vpParkSpaceTips, R.id.vp_parkspace_rent, "field 'vp_parkspace_rent'");
        View flParkSpaceTipsBox = (View) finder.findRequiredView(source, R.id.ll_space_rent_tipsBox, "field 'll_space_rent_tipsBox'");
        target.ll_space_rent_tipsBox = (LinearLayout) finder.castView(flParkSpaceTipsBox, R.id.ll_space_rent_tipsBox, "field 'll_space_rent_tipsBox'");
        View fl_changeplate = (View) finder.findRequiredView(source, R.id.fl_change_plate, "field 'fl_change_plate'");
        target.fl_change_plate = (FrameLayout) finder.castView(fl_changeplate, R.id.fl_change_plate, "field 'fl_change_plate'");
        View vpChangePlateTips = (View) finder.findRequiredView(source, R.id.vp_changeplate_content, "field 'vp_changeplate_content'");
        target.vp_changeplate_content = (ViewPager) finder.castView(vpChangePlateTips, R.id.vp_changeplate_content, "field 'vp_changeplate_content'");
        // Here the field iv_change_plate is filled from R.id.iv_park_change_plate. The view with
        // id iv_change_plate went to ivChangePlate earlier, so renaming either field or id
        // requires checking both pairs.
        View iv_change_platebox = (View) finder.findRequiredView(source, R.id.iv_park_change_plate, "field 'iv_change_plate'");
        target.iv_change_plate = (ImageView) finder.castView(iv_change_platebox, R.id.iv_park_change_plate, "field 'iv_change_plate'");
        View flChangePlateTipsBox = (View) finder.findRequiredView(source, R.id.ll_changeplate_tipsBox, "field 'll_changeplate_tipsBox'");
        target.ll_changeplate_tipsBox = (LinearLayout) finder.castView(flChangePlateTipsBox, R.id.ll_changeplate_tipsBox, "field 'll_changeplate_tipsBox'");
        // rlOpenAutoLock, rlCertifyNotice, rl_have_unread_msg and rl_have_unpay_bill are each a
        // RelativeLayout followed by one or more LinearLayouts. Every one of them is required, so
        // a layout variant missing any of these containers fails bind.
        View rlOpenAutoLock = (View) finder.findRequiredView(source, R.id.rl_open_autolock, "field 'rlOpenAutoLock'");
        target.rlOpenAutoLock = (RelativeLayout) finder.castView(rlOpenAutoLock, R.id.rl_open_autolock, "field 'rlOpenAutoLock'");
        View llAutoLockOk = (View) finder.findRequiredView(source, R.id.ll_autolock_ok, "field 'llAutoLockOk'");
        target.llAutoLockOk = (LinearLayout) finder.castView(llAutoLockOk, R.id.ll_autolock_ok, "field 'llAutoLockOk'");
        View llAutoLockCancel = (View) finder.findRequiredView(source, R.id.ll_autolock_cancel, "field 'llAutoLockCancel'");
        target.llAutoLockCancel = (LinearLayout) finder.castView(llAutoLockCancel, R.id.ll_autolock_cancel, "field 'llAutoLockCancel'");
        View rlCertifyNotice = (View) finder.findRequiredView(source, R.id.rl_certify_notice, "field 'rlCertifyNotice'");
        target.rlCertifyNotice = (RelativeLayout) finder.castView(rlCertifyNotice, R.id.rl_certify_notice, "field 'rlCertifyNotice'");
        // llCarOwnerertify is the field's exact spelling. The quoted name repeats it, so an error
        // here names the real member, which a corrected spelling in one place only would not.
        View llCarOwnerertify = (View) finder.findRequiredView(source, R.id.ll_car_owner_certify, "field 'llCarOwnerertify'");
        target.llCarOwnerertify = (LinearLayout) finder.castView(llCarOwnerertify, R.id.ll_car_owner_certify, "field 'llCarOwnerertify'");
        View llNoticeCancel = (View) finder.findRequiredView(source, R.id.ll_notice_cancel, "field 'llNoticeCancel'");
        target.llNoticeCancel = (LinearLayout) finder.castView(llNoticeCancel, R.id.ll_notice_cancel, "field 'llNoticeCancel'");
        View llOtherCertify = (View) finder.findRequiredView(source, R.id.ll_other_certify, "field 'llOtherCertify'");
        target.llOtherCertify = (LinearLayout) finder.castView(llOtherCertify, R.id.ll_other_certify, "field 'llOtherCertify'");
        View rl_have_unread_msg = (View) finder.findRequiredView(source, R.id.rl_have_unread_msg, "field 'rl_have_unread_msg'");
        target.rl_have_unread_msg = (RelativeLayout) finder.castView(rl_have_unread_msg, R.id.rl_have_unread_msg, "field 'rl_have_unread_msg'");
        View ll_see_msg = (View) finder.findRequiredView(source, R.id.ll_see_msg, "field 'll_see_msg'");
        target.ll_see_msg = (LinearLayout) finder.castView(ll_see_msg, R.id.ll_see_msg, "field 'll_see_msg'");
        View ll_unreadmsg_ok = (View) finder.findRequiredView(source, R.id.ll_unreadmsg_ok, "field 'll_unreadmsg_ok'");
        target.ll_unreadmsg_ok = (LinearLayout) finder.castView(ll_unreadmsg_ok, R.id.ll_unreadmsg_ok, "field 'll_unreadmsg_ok'");
        View ll_unreadmsg_cancel = (View) finder.findRequiredView(source, R.id.ll_unreadmsg_cancel, "field 'll_unreadmsg_cancel'");
        target.ll_unreadmsg_cancel = (LinearLayout) finder.castView(ll_unreadmsg_cancel, R.id.ll_unreadmsg_cancel, "field 'll_unreadmsg_cancel'");
        View rl_have_unpay_bill = (View) finder.findRequiredView(source, R.id.rl_have_unpay_bill, "field 'rl_have_unpay_bill'");
        target.rl_have_unpay_bill = (RelativeLayout) finder.castView(rl_have_unpay_bill, R.id.rl_have_unpay_bill, "field 'rl_have_unpay_bill'");
        // Last lookup. If a view is missing or of the wrong type anywhere above, this pair is
        // never reached, and ll_go_pay keeps its value from before bind ran.
        View ll_go_pay = (View) finder.findRequiredView(source, R.id.ll_go_pay, "field 'll_go_pay'");
        target.ll_go_pay = (LinearLayout) finder.castView(ll_go_pay, R.id.ll_go_pay, "field 'll_go_pay'");
    }

    /**
     * Drops target's references to all 94 views, so they can be reclaimed if nothing else holds
     * them. It does not touch the views themselves, remove listeners, or check that bind ran
     * first. Called twice, or before bind, it just writes null to fields that may already be null.
     */
    @Override
    public void unbind(T target) {
        // The order mirrors bind field for field. After this method returns, fragment code that
        // reads any of these fields without a null check throws NullPointerException until bind
        // runs again.
        target.dlMain = null;
        target.rlLeft = null;
        target.ivLHeadQrcode = null;
        target.tvLHeadUsername = null;
        target.tvLHeadTel = null;
        target.rlLMsgCenter = null;
        target.ivNewMsg = null;
        target.rlLParkFavorite = null;
        target.rlLMyBill = null;
        target.rlLMyCar = null;
        target.rlLMyParkingSpace = null;
        target.rlLMyCoupon = null;
        target.rlLValetPayment = null;
        target.rlLSetting = null;
        target.ivPersonCenter = null;
        target.ivAddPlate = null;
        target.llMain = null;
        target.flPart1 = null;
        target.rlRightPart1 = null;
        target.llScanCoupon = null;
        target.llGetCoupon = null;
        target.llRightPart3 = null;
        target.flPart2 = null;
        target.rlRightPart2 = null;
        target.ivParkInfo = null;
        target.llBaiduMap = null;
        target.tvNearParkNum = null;
        target.ivBaiduMap = null;
        target.flPart3 = null;
        target.ivWeather = null;
        target.tvClimate = null;
        target.tvTemperature = null;
        target.tvHighLowTemperature = null;
        target.llTemperature = null;
        target.llClimate = null;
        target.tvWashCarGuide = null;
        target.tvCurDate = null;
        target.llRelatedInfo = null;
        target.tvCurLocation = null;
        target.ivCurLocation = null;
        target.tvLimitNum = null;
        target.llLimitNum = null;
        target.flPart4 = null;
        target.llPayInfo = null;
        target.llHasPlate = null;
        target.llHasNoPlate = null;
        target.tvPlateInfo = null;
        target.llInTime = null;
        target.tvCarInTime = null;
        target.llStayTime = null;
        target.tvCarStayTime = null;
        target.llNoParkOrder = null;
        target.llAlreadyPay = null;
        target.tvLeavesTime = null;
        target.llChangePlate = null;
        target.ivChangePlate = null;
        target.tvChangePlate = null;
        target.llShouldPay = null;
        target.tvShouldPay = null;
        target.tvPayTitle = null;
        target.tvHasPaidLabel = null;
        target.tvLeavesTimeLabel = null;
        target.rlMyCoupon = null;
        target.rlMyVisitor = null;
        target.rlMyBill = null;
        target.rlFindCar = null;
        target.ivFindcarRight = null;
        target.tvFindcarNote = null;
        // flVisitor, flLockedCar and the fields after them are cleared in the same sequence in
        // which bind assigned them, which makes it easy to compare the two lists line by line.
        target.flVisitor = null;
        target.flLockedCar = null;
        target.ivUnlockCar = null;
        target.fl_parkspace_rent = null;
        target.iv_nav = null;
        target.vp_lockcar_content = null;
        target.ll_lockcar_tipsBox = null;
        target.vp_parkspace_rent = null;
        target.ll_space_rent_tipsBox = null;
        target.fl_change_plate = null;
        target.vp_changeplate_content = null;
        // Both iv_change_plate here and ivChangePlate above are cleared. They hold different
        // views, so dropping either line would leave one view referenced after unbind.
        target.iv_change_plate = null;
        target.ll_changeplate_tipsBox = null;
        target.rlOpenAutoLock = null;
        target.llAutoLockOk = null;
        target.llAutoLockCancel = null;
        target.rlCertifyNotice = null;
        target.llCarOwnerertify = null;
        target.llNoticeCancel = null;
        target.llOtherCertify = null;
        target.rl_have_unread_msg = null;
        target.ll_see_msg = null;
        target.ll_unreadmsg_ok = null;
        target.ll_unreadmsg_cancel = null;
        target.rl_have_unpay_bill = null;
        // Last field. Nothing checks that this list stays in step with bind, so a field added to
        // bind but not here would keep its view reference after unbind.
        target.ll_go_pay = null;
    }
}
