package cn.com.pelrara.mobilepark.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.com.pelrara.mobilepark.BaseActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：用相机（系统提供）拍下二维码，识别后以"parserInfo"返回其内容
 */
public class CaptureActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("扫一扫");
        initGoBack();
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        String text = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? decode((Bitmap) data.getExtras().get("data")) : null;
        if (text != null) {
            Intent result = new Intent();
            result.putExtra("parserInfo", text);
            setResult(RESULT_OK, result);
        } else if (resultCode == RESULT_OK) {
            showToast("未识别到二维码");
        }
        finish();
    }

    /**
     * 图片中二维码的内容，没有时为null
     */
    public static String decode(Bitmap image) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth(), height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
