/*
 * Loads pictures into ImageViews. A pool of three worker threads downloads a picture to a local
 * file when needed and decodes it scaled toward a target size. The result is then posted to the
 * main thread. One shared instance comes from getInstance until release stops its threads. The
 * requested map ties each view to the local path it last asked for, so results for older requests
 * are dropped. The shorter load works out a target size from the view and calls the full load.
 */
package cn.com.pelrara.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片加载：在后台线程下载到本地文件，按尺寸缩放解码后在主线程显示。
 * 若ImageView的tag是OnFinishListener，每次加载结束（成功或失败）后在主线程调用其onFinish()。
 */
public class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    public interface OnFinishListener {
        void onFinish();
    }

    private static ImageLoader instance;

    /**
     * Three threads cap how many downloads and decodes run at once. As daemon threads, they do not
     * hold the runtime open.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ImageLoader");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Results go through a main-looper handler because views may only be changed on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The local path last asked for each view. A recycled list row may be asked for another
     * picture before an earlier one arrives; only the latest is shown.
     */
    private final Map<ImageView, String> requested = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private ImageLoader() {
    }

    /**
     * getInstance shares the class lock with release. After a release, the next call builds a
     * fresh instance with a new thread pool.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 释放加载线程，未完成的加载不再显示
     */
    public static synchronized void release() {
        if (instance != null) {
            // shutdownNow drops queued loads and tries to interrupt running ones. Clearing
            // requested makes any result already posted fail the path check, so it is not shown.
            instance.executor.shutdownNow();
            instance.requested.clear();
            instance = null;
        }
    }

    /**
     * 本地文件已存在时直接使用，否则下载；按控件尺寸（未设置时按屏幕尺寸）缩放
     */
    public void load(ImageView imageView, int defaultResId, String url, String localPath) {
        // When the layout size is not a positive pixel value, such as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2), the screen size is used instead. For example, width 200 with a
        // WRAP_CONTENT height on a 1080x1920 screen gives 200x1920.
        int width = 0;
        int height = 0;
        if (imageView != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
            width = (lp != null && lp.width > 0) ? lp.width : dm.widthPixels;
            height = (lp != null && lp.height > 0) ? lp.height : dm.heightPixels;
        }
        load(imageView, defaultResId, url, localPath, width, height, false);
    }

    /**
     * @param defaultResId 加载完成前显示的图片，0为不改变
     * @param url          图片地址
     * @param localPath    保存到的本地文件
     * @param width        解码后的最小宽度，0为不缩放
     * @param height       解码后的最小高度，0为不缩放
     * @param reload       为true时即使本地文件已存在也重新下载（下载失败时仍用原文件）
     */
    public void load(final ImageView imageView, int defaultResId, final String url, final String localPath,
                     final int width, final int height, final boolean reload) {
        if (imageView == null || localPath == null) {
            return;
        }
        // The path is recorded before the task is queued, so the main-thread check later compares
        // against this newest request for the view.
        requested.put(imageView, localPath);
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(localPath);
                // A download happens only when the file is missing or reload is set, and only with
                // a non-empty URL. With no URL, an existing file is still decoded.
                if ((reload || !file.exists()) && url != null && url.length() > 0) {
                    download(url, file);
                }
                // Decoding runs on the worker thread. A missing file or failed decode gives null,
                // and the finish listener below still runs.
                final Bitmap bitmap = getLoacalBitmap(localPath, width, height);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If a newer load for this view has replaced the entry, or release has
                        // cleared it, this result is stale and nothing runs, not even the
                        // listener. For example, when a row asks for a.jpg and then b.jpg, the
                        // a.jpg result sees b.jpg and returns.
                        if (!localPath.equals(requested.get(imageView))) {
                            return;
                        }
                        // The entry is removed once applied, so the map keeps no finished
                        // requests.
                        requested.remove(imageView);
                        // A null bitmap leaves whatever the view already shows, such as the
                        // default image.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        Object tag = imageView.getTag();
                        if (tag instanceof OnFinishListener) {
                            ((OnFinishListener) tag).onFinish();
                        }
                    }
                });
            }
        });
    }

    /**
     * 解码本地图片，宽高都不小于给定尺寸时按2的幂缩小；文件不存在或解码失败返回null
     */
    public Bitmap getLoacalBitmap(String path, int width, int height) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only reads outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (width > 0 && height > 0 && options.outWidth > 0 && options.outHeight > 0) {
            // The sample size doubles while halving again would still keep both sides at or above
            // the target. For example, a 4000x3000 picture with target 1000x700: 2 gives 2000x1500
            // and 4 gives 1000x750, but 8 would give 500 wide, so 4 is used.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        // A fresh Options clears inJustDecodeBounds, so this pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "decode " + path + ": " + e);
            return null;
        }
    }

    /**
     * 下载到临时文件，完成后替换目标文件
     */
    private boolean download(String url, File file) {
        // Missing parent folders are created so the temp file can be opened.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The body goes to the ".tmp" file first, and the target is replaced only after the whole
        // body has arrived. A failed transfer leaves any earlier file untouched.
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 10 seconds to connect and 20 seconds per read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any status other than 200 is treated as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "download " + url + ": HTTP " + conn.getResponseCode());
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The stream is closed and nulled before the rename, so the data is flushed and the
            // finally block does not close it again.
            out.close();
            out = null;
            if (file.exists()) {
                file.delete();
            }
            return temp.renameTo(file);
        } catch (Exception e) {
            Log.e(TAG, "download " + url + ": " + e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            // After a successful rename the temp path no longer exists. Otherwise the partial or
            // leftover temp file is removed here.
            if (temp.exists()) {
                temp.delete();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
