/*
 * Keeps the file paths of car-owner certificate photos in the "SP_CAR_CERTIFICATE" shared
 * preference store, keyed by photo id, and gives callers a per-type directory to write photos
 * into. delPhoto uses getPhoto to find the stored file before deleting it.
 */
package cn.com.pelrara.mobilepark.certificate;

import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.FileOperation;
import cn.com.pelrara.util.sharedpref.SharedPrefTool;

import java.io.File;

/**
 * 车主信息公共类
 */
public class CarCertificateUtil {

    private static final String TAG = CarCertificateUtil.class.getSimpleName();

    private static final String SP = "SP_CAR_CERTIFICATE";

    /**
     * Builds Constant.FILE_PATH + "/carowner/" + fileType and creates the whole directory chain if
     * it is absent; for example, fileType "a" gives FILE_PATH/carowner/a.
     */
    public static String getFilePath(String fileType) {
        String filePath = Constant.FILE_PATH + "/carowner/" + fileType;

        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return filePath;
    }

    /**
     * 保存拍照返回路径到本地
     */
    public static void savePhoto(String photoId, String Photopath) {
        SharedPrefTool.setValue(SP, photoId, Photopath);
    }

    /**
     * 删除图片和sp
     */
    public static void delPhoto(String photoId) {
        // The file is deleted only when a non-empty path is stored, but the preference key is
        // removed in every case.
        String filePath = getPhoto(photoId);
        if (filePath != null && filePath.length() > 0) {
            FileOperation.deleteFile(filePath);
        }

        SharedPrefTool.deleteValue(SP, photoId);
    }


    /**
     * Returns null when no path has been saved for this id.
     */
    public static String getPhoto(String photoId) {
        return SharedPrefTool.getValue(SP, photoId, null);
    }

}
