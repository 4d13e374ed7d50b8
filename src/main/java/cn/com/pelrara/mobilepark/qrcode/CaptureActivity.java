/*
 * Takes a photo with the system camera and returns the barcode text found in it to the caller as
 * the "parserInfo" extra. onCreate launches the camera with cameraIntent, which points it at a
 * fixed cache file. onActivityResult then runs decodePhoto, which loads that file scaled down and
 * hands the bitmap to decode. cameraIntent must run before decodePhoto, since both locate the same
 * file through photoFile.
 */
package cn.com.pelrara.mobilepark.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.com.pelrara.mobilepark.BaseActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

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
        // After recreation the first camera request is still pending and its result still arrives
        // here, so launching again would open a second camera.
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(cameraIntent(this), REQUEST_CAMERA);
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
        // A cancelled capture finishes quietly, and an unreadable photo shows a toast. Both leave
        // the default cancelled result, so RESULT_OK always carries text.
        String text = resultCode == RESULT_OK ? decodePhoto(this) : null;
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
     * 让相机把照片全尺寸存到缓存目录（不给存放处时相机只在data中返回缩略图，其中的二维码常识别不出）
     */
    public static Intent cameraIntent(Context context) {
        File photo = photoFile(context);
        // Removes any earlier photo so that decodePhoto reads only what this capture writes.
        photo.delete();
        // The authority is the package name plus ".files". It must match a FileProvider declared
        // for the cache directory, or getUriForFile throws. The write grant lets the camera app
        // store into the content URI.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".files", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * 相机存下的照片中二维码的内容，没有时为null；长边是1024像素几倍的照片先缩小到约几分之一再识别
     */
    public static String decodePhoto(Context context) {
        String path = photoFile(context).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode only reads the size. A 4000x3000 photo gives 4000/1024 = 3, and sides
        // up to 2047 give 1. A missing file yields no size, so the factor stays 1, the second
        // decodeFile returns null and decode turns that into null.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        return decode(BitmapFactory.decodeFile(path, options));
    }

    private static File photoFile(Context context) {
        return new File(context.getCacheDir(), "capture.jpg");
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
            // MultiFormatReader is not limited to QR codes. A ReaderException means no readable
            // code was found.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
