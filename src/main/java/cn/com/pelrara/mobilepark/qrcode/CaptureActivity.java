package cn.com.pelrara.mobilepark.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.constance.Constant;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 扫一扫：识别相机给的图片（intent的"path"为图片文件）中的二维码，以"parserInfo"返回其内容
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("扫一扫");
        initGoBack();
        String path = getIntent().getStringExtra(Constant.KEY_PATH);
        if (path != null) {
            String text = decode(path);
            if (text == null) {
                showToast("未识别到二维码");
                return;
            }
            Intent data = new Intent();
            data.putExtra("parserInfo", text);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 图片中二维码的内容，识别不出时为null
     */
    private String decode(String path) {
        try (InputStream in = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(image).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
