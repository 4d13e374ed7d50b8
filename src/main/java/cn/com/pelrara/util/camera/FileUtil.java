package cn.com.pelrara.util.camera;

import java.io.File;

import cn.com.pelrara.mobilepark.PelraraApplication;

/**
 * 图片文件的保存位置
 */
public class FileUtil {

    /**
     * 图片缓存目录（不存在时创建），以"/"结尾
     */
    public static String initPath_pic() {
        File dir = new File(PelraraApplication.getContext().getCacheDir(), "pic");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
