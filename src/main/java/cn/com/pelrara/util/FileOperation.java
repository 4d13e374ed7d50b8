/*
 * Deletes one regular file by path. isFile is checked first, so a directory or a missing path
 * returns false without delete being tried.
 */
package cn.com.pelrara.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileOperation {

    /**
     * 删除文件，删除成功返回true；路径为空、不存在或是目录时返回false
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        File file = new File(filePath);
        return file.isFile() && file.delete();
    }
}
