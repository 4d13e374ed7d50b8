/*
 * Shows a visitor pass built from intent extras: park, visitor name, visit time, an optional phone
 * number and an optional QR code. onCreate fills the text views. When a code string is given, it
 * draws it with createQRImage and makes the image visible.
 */
package cn.com.pelrara.mobilepark.visitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 访客通行证：登记详情传来的停车场、访客、来访时间、电话，有二维码内容时画出二维码
 */
public class VisitorPassportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitor_passport);
        setPageTitle(getResources().getString(R.string.title_visitor_passport));
        initGoBack();

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_passport_park)).setText(intent.getStringExtra("parkName"));
        ((TextView) findViewById(R.id.tv_passport_name)).setText(intent.getStringExtra("visitorName"));
        String telNo = intent.getStringExtra("telNo");
        // The phone line is written only when a number is given; otherwise the view keeps its
        // layout text.
        if (telNo != null && telNo.length() > 0) {
            ((TextView) findViewById(R.id.tv_passport_tel)).setText("联系电话：" + telNo);
        }
        ((TextView) findViewById(R.id.tv_passport_time)).setText("来访时间：" + intent.getStringExtra("visitTime"));

        String qrcode = intent.getStringExtra("visitQRCode");
        // With no code the image stays as laid out; it becomes visible only after drawing.
        if (qrcode != null && qrcode.length() > 0) {
            ImageView ivQRCode = (ImageView) findViewById(R.id.iv_passport_qrcode);
            ivQRCode.setImageBitmap(createQRImage(qrcode, PelraraApplication.getFixPx(this, 480)));
            ivQRCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 二维码图片，黑色模块白色底
     */
    private Bitmap createQRImage(String content, int size) {
        // UTF-8 lets non-Latin text such as Chinese be encoded, since ZXing's default character
        // set is ISO-8859-1.
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // On failure null is returned, and setImageBitmap then shows no image.
            return null;
        }
        // Only the top-left size x size part of the matrix is read. For size 480, module (10, 2)
        // maps to 2*480+10 = 970.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
