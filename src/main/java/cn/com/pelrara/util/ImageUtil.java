/*
 * Builds the full address and cache file name for a roadside car photo and hands them to
 * ImageLoader with reload set. The photo is downloaded again on each call, while the cached copy
 * remains as a fallback.
 */
package cn.com.pelrara.util;

import android.widget.ImageView;

import cn.com.pelrara.mobilepark.bo.CarViewBO;
import cn.com.pelrara.mobilepark.config.SysConfig;

/**
 * 图片显示
 */
public class ImageUtil {

    /**
     * 加载路边停车的车辆照片：相对地址加上资源服务器地址，缓存为filePath下、地址最后一个"/"之后
     * （去掉"?"参数）的文件名，每次都重新下载。
     */
    public static void loadImg(ImageView imageView, CarViewBO bo, String filePath, int width, int height) {
        if (imageView == null || bo == null || bo.getImgUrl() == null || bo.getImgUrl().length() == 0) {
            return;
        }
        String url = bo.getImgUrl();
        // A relative path gets the core server address in front, with a slash added only when the
        // path lacks one.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = SysConfig.getCoreUrl() + (url.startsWith("/") ? "" : "/") + url;
        }
        String name = url;
        int query = name.indexOf("?");
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // The name is the part after the last slash, with the query already cut off. For example,
        // ".../car/12.jpg?t=5" gives "12.jpg". An address ending in "/" gives an empty name, which
        // falls back to a fixed one.
        name = name.substring(name.lastIndexOf("/") + 1);
        if (name.length() == 0) {
            name = "roadside.jpg";
        }
        ImageLoader.getInstance().load(imageView, 0, url, filePath + name, width, height, true);
    }
}
