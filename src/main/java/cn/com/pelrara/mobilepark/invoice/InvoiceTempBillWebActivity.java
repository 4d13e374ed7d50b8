/*
 * Shows an invoice web page from the server and, when the page follows a link to a PDF, downloads
 * that PDF and shows it in a native PDF view laid over the page. onCreate binds the views,
 * initView then sets up the WebView and its client, and getData reads the intent extras and loads
 * the page; getData needs the bound and configured web field, so this order matters. The
 * WebViewClient catches each link: a .pdf link is kept in pdfUrl, downloaded, shown, and the
 * detail panel is made visible. The download button later fetches pdfUrl again under a file name
 * of its own, with a progress dialog and a result toast, and the close button hides the panel.
 */
package cn.com.pelrara.mobilepark.invoice;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.util.FileDownLoadTask;
import cn.com.pelrara.util.view.CustomProgressDialog;

import com.github.barteksc.pdfviewer.PDFView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("SetJavaScriptEnabled")
public class InvoiceTempBillWebActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Used as the page name for the analytics page start and end calls in onResume and onPause.
     */
    private static final String TAG = InvoiceTempBillWebActivity.class.getName();
    public final static String INVOICE_TEMP_BILL_URL = "/home/weixin/normal_invoice.html?";
    private String urlText = "";
    /**
     * Read from the "pageType" extra. Values 0 and 1 pick the two titles in getData, and any other
     * value sets no title here.
     */
    private int pageType = 0;
    /**
     * Empty until the WebViewClient catches a link ending in .pdf. The download button does
     * nothing but warn while it is empty, and otherwise uses the most recently caught link.
     */
    private String pdfUrl = "";
    @BindView(R.id.webview)
    WebView web;
    @BindView(R.id.rl_invoice_detail)
    RelativeLayout rl_invoice_detail;
    @BindView(R.id.ll_detaill_operate)
    LinearLayout ll_detaill_operate;
    @BindView(R.id.iv_download)
    ImageView    iv_download;
    @BindView(R.id.iv_close)
    ImageView    iv_close;
    @BindView(R.id.pdfV_invoice)
    PDFView      pdfV_invoice;
    @BindView(R.id.iv_loading)
    ImageView    iv_loading;
    /**
     * Progress dialog shown only around downloads started from the download button; dismissed and
     * nulled in onDestroy.
     */
    private CustomProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invoice_temp_bill_web);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        initGoBack();
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.getSettings().setSupportZoom(true);
        // History, form data and cache are cleared before any page loads, so each visit starts
        // without earlier entries.
        web.clearHistory();
        web.clearFormData();
        web.clearCache(true);
        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web.setScrollbarFadingEnabled(false);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }


            // Returning true in both branches means the WebView never follows a link itself. PDF
            // links go to the PDF view, and every other link is loaded again explicitly through
            // loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".pdf")){
                    pdfUrl=url;
                    if (!url.equals("")){
                        // The file name is the text after the last "/", so ".../files/inv01.pdf"
                        // gives "inv01.pdf", saved at PelraraApplication.getInvoicePath of that
                        // name.
                        final String fileName =url.substring(url.lastIndexOf("/")+1);
                        FileDownLoadTask fileDownLoadTask= new FileDownLoadTask(InvoiceTempBillWebActivity.this,pdfV_invoice);
                        fileDownLoadTask.setOnDownloadFailListener(new FileDownLoadTask.OnDownloadFailListener() {
                            @Override
                            public void doWhenDownloadFail(View view) {
                                // On failure the PDF view is hidden and the loading image is shown
                                // in its place.
                                pdfV_invoice.setVisibility(View.GONE);
                                iv_loading.setVisibility(View.VISIBLE);
                            }
                        });
                        fileDownLoadTask.setOnDownloadSuccessListener(new FileDownLoadTask.OnDownloadSuccessListener() {
                            @Override
                            public void doWhenDownloadSuccess(View view) {
                                pdfV_invoice.setVisibility(View.VISIBLE);
                                iv_loading.setVisibility(View.GONE);
                                // Opens the same path that execute was told to write, so both must
                                // be built from the same fileName.
                                pdfV_invoice.fromFile(new File(PelraraApplication.getInvoicePath(fileName))).load();
                            }
                        });
                        fileDownLoadTask.execute(url,PelraraApplication.getInvoicePath(fileName));
                    }
                    // The panel is shown at once, before the download ends, and its content
                    // switches when the task reports back. No download listener is set on this
                    // path, so no progress dialog or toast appears.
                    rl_invoice_detail.setVisibility(View.VISIBLE);
                }
                else {
                    view.loadUrl(url);
                }
                return true;
            }

            // Cancels the load on any SSL certificate error, so such a page is not shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        pd = new CustomProgressDialog(this);
        iv_download.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    private void getData() {
        pageType = getIntent().getIntExtra("pageType", 0);
        urlText = getIntent().getStringExtra("contentUrl");
        Log.e("222", "222"+SysConfig.getServerURL() + urlText);

        if (pageType==0){
            setPageTitle("发票管理");
        }
        else if (pageType==1){
            setPageTitle("开票记录");
        }
        // With no "contentUrl" extra nothing loads. Otherwise the WebView's onResume is called by
        // name first, then the page at the server base URL joined with the extra is loaded.
        if (urlText != null) {
            callWebViewMethod("onResume");
            web.loadUrl(SysConfig.getServerURL() + urlText);
        }
    }

    // Invokes a no-argument WebView method by name through reflection
    private void callWebViewMethod(String name) {
        if (web != null) {
            Method method;
            try {
                // getDeclaredMethod only finds methods declared by the runtime class of web
                // itself, not inherited ones. Any lookup or call failure is logged and swallowed,
                // so the caller carries on either way.
                method = web.getClass().getDeclaredMethod(name);
                method.invoke(web);
            } catch (NoSuchMethodException e) {
                Log.i("No such method: " + name, e.toString());
            } catch (IllegalAccessException e) {
                Log.i("Illegal Access: " + name, e.toString());
            } catch (InvocationTargetException e) {
                Log.e("Exception: " + name, e.toString());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history; the default handling runs
        // only when there is nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the finishing
        // activity.
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_download:
                if (!pdfUrl.equals("")){
                    Log.e("222", "222pdfUrl"+pdfUrl);
                    // Names the file from the text after the last "=" and adds ".pdf". With no
                    // "=", the text after the last "/" is used as is.
                    int lastIndex=pdfUrl.lastIndexOf("=");
                    // For ".../invoice?code=A12" this gives "A12.pdf", for ".../files/inv01.pdf"
                    // it gives "inv01.pdf", and for ".../get?f=a.pdf" it gives "a.pdf.pdf".
                    final String fileName =lastIndex<0 ? pdfUrl.substring(pdfUrl.lastIndexOf("/")+1) : pdfUrl.substring(lastIndex+1)+".pdf";
                    FileDownLoadTask fileDownLoadTask= new FileDownLoadTask(InvoiceTempBillWebActivity.this,pdfV_invoice);
                    fileDownLoadTask.setOnDownloadFailListener(new FileDownLoadTask.OnDownloadFailListener() {
                        @Override
                        public void doWhenDownloadFail(View view) {
                            pdfV_invoice.setVisibility(View.GONE);
                            iv_loading.setVisibility(View.VISIBLE);
                        }
                    });
                    fileDownLoadTask.setOnDownloadSuccessListener(new FileDownLoadTask.OnDownloadSuccessListener() {
                        @Override
                        public void doWhenDownloadSuccess(View view) {
                            pdfV_invoice.setVisibility(View.VISIBLE);
                            iv_loading.setVisibility(View.GONE);
                            pdfV_invoice.fromFile(new File(PelraraApplication.getInvoicePath(fileName))).load();

                        }
                    });
                    // Unlike the intercept path, this task also reports its start and end. loadPre
                    // shows the progress dialog, and loadAfter hides it and toasts either the
                    // saved path or a failure.
                    fileDownLoadTask.setOnDownLoadListener(new FileDownLoadTask.OnDownLoadListener() {
                        @Override
                        public void loadPre() {
                            pd.show("下载中");
                        }

                        @Override
                        public void loadAfter(boolean result) {
                            pd.hide();
                            if (result){
                                showToast("下载成功！"+"文件存放在："+PelraraApplication.getInvoicePath(fileName));
                            }else {
                                showToast("下载失败");
                            }
                        }
                    });
                    fileDownLoadTask.execute(pdfUrl,PelraraApplication.getInvoicePath(fileName));
                }else {
                    showToast("发票文件不存在!");
                }
                break;
            case R.id.iv_close:
                // Closing only hides the panel. pdfUrl is kept, so the download button still works
                // afterwards.
                rl_invoice_detail.setVisibility(View.GONE);
                break;
        }
    }

}
