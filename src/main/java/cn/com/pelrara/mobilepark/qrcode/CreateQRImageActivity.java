/*
 * Shows the logged-in user's name, phone number and a QR code on the "my QR code" page. onCreate
 * closes at once unless the type extra equals Constant.KEY_USER_QRCODE. Otherwise it serializes
 * that type and the user ID to JSON with Gson and turns the text into a bitmap with createQRImage.
 */
package cn.com.pelrara.mobilepark.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 二维码名片：type为userQRCode时显示登录用户的二维码（内容为类型和用户ID）
 */
public class CreateQRImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        // Any other or missing type closes the page before a layout is set.
        if (!Constant.KEY_USER_QRCODE.equals(type)) {
            finish();
            return;
        }
        setContentView(R.layout.create_qr_image_activity);
        setPageTitle("我的二维码");
        initGoBack();
        UserBO user = UserConfig.getUser();
        ((TextView) findViewById(R.id.tv_qr_name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.tv_qr_tel)).setText(user.getTelNo());
        // A LinkedHashMap keeps insertion order, so the JSON always lists type before the user ID.
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("type", type);
        content.put(Constant.KEY_USER_ID, UserConfig.getUserID());
        try {
            ((ImageView) findViewById(R.id.iv_qr_image)).setImageBitmap(
                    createQRImage(DataAccessFacade.gson.toJson(content), PelraraApplication.dip2px(240)));
        } catch (WriterException e) {
            // On failure the image view keeps whatever the layout gives it.
            showToast("二维码生成失败");
        }
    }

    private static Bitmap createQRImage(String content, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        // The matrix can be larger than the requested size when the code needs more modules, so
        // the bitmap takes the matrix's real size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are row-major. With width 480, module (x 3, y 2) lands at 2*480+3 = 963.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
