/*
 * Downloads one URL into a local file on a background thread and reports the outcome through up to
 * three optional listeners. execute takes the URL and then the file path. onPreExecute calls
 * loadPre. doInBackground fetches the bytes through HttpClientUtil and writes them. onPostExecute
 * calls loadAfter with the result, then the success or fail listener with the view given to the
 * constructor. onPreExecute runs during execute, so listeners must be set before execute to
 * receive loadPre.
 */
package cn.com.pelrara.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import cn.com.pelrara.mobilepark.netaccess.HttpClientUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件下载：execute(地址, 本地文件路径)在后台把地址的内容写到文件；开始前、结束后回调OnDownLoadListener，
 * 结束后按结果回调OnDownloadSuccessListener或OnDownloadFailListener（参数为构造时给的控件）
 */
public class FileDownLoadTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = FileDownLoadTask.class.getSimpleName();

    /**
     * Passed back unchanged to the success and fail listeners, so they know which widget the
     * download was for.
     */
    private final View view;

    private OnDownLoadListener onDownLoadListener;

    private OnDownloadSuccessListener onDownloadSuccessListener;

    private OnDownloadFailListener onDownloadFailListener;

    /**
     * loadAfter runs before the success or fail listener and receives the same true/false result.
     */
    public interface OnDownLoadListener {
        void loadPre();

        void loadAfter(boolean result);
    }

    public interface OnDownloadSuccessListener {
        void doWhenDownloadSuccess(View view);
    }

    public interface OnDownloadFailListener {
        void doWhenDownloadFail(View view);
    }

    public FileDownLoadTask(Context context, View view) {
        this.view = view;
    }

    public void setOnDownLoadListener(OnDownLoadListener onDownLoadListener) {
        this.onDownLoadListener = onDownLoadListener;
    }

    public void setOnDownloadSuccessListener(OnDownloadSuccessListener onDownloadSuccessListener) {
        this.onDownloadSuccessListener = onDownloadSuccessListener;
    }

    public void setOnDownloadFailListener(OnDownloadFailListener onDownloadFailListener) {
        this.onDownloadFailListener = onDownloadFailListener;
    }

    @Override
    protected void onPreExecute() {
        if (onDownLoadListener != null) {
            onDownLoadListener.loadPre();
        }
    }

    /**
     * params[0]为地址，params[1]为本地文件路径；下载不成功时不留下文件
     */
    @Override
    protected Boolean doInBackground(String... params) {
        // The File is created before the try, so the catch block can delete a partly written file.
        File file = new File(params[1]);
        try {
            byte[] content = HttpClientUtil.doGet4GetFile(params[0], null);
            // A null body counts as failure. Nothing is opened, so no empty file is left behind.
            if (content == null) {
                return false;
            }
            // FileOutputStream creates or truncates the target. The finally block closes it even
            // if write throws, and the exception then reaches the catch, which deletes the file.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(content);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "[download]" + params[0], e);
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (onDownLoadListener != null) {
            onDownLoadListener.loadAfter(result);
        }
        // At most one of the two outcome listeners runs, and only if it has been set.
        if (result) {
            if (onDownloadSuccessListener != null) {
                onDownloadSuccessListener.doWhenDownloadSuccess(view);
            }
        } else if (onDownloadFailListener != null) {
            onDownloadFailListener.doWhenDownloadFail(view);
        }
    }
}
