/*
 * Opens the app's web view and error screens with explicit intents, through one instance that
 * BaseManager returns for this class. showWebView delegates to openWebView with no cache file.
 * openWebView packs the address and cache file into a CommonModel extra and starts the activity
 * from a Runnable passed to MainThreadHandler.targetPath. openErrorPage starts the error activity
 * at once, passing status, title and content as extras.
 */
package app.core.lib.feature.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.errorpage.ErrorPageActivity;
import com.webview.WebViewActivity;

import app.core.base.common.manager.BaseManager;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.MainThreadHandler;
import app.support.text.codec.impl.StringDecoder;
import app.support.text.codec.impl.TextDecoder;

public class WebViewManager extends BaseManager {

  //新建工厂方法
  public static WebViewManager get() {
    return (WebViewManager) getInstance(WebViewManager.class);
  }

    /**
     * 打开WebView
     * @param context
     * @param targetPath  目标地址
     */
  public void showWebView(Context context, String targetPath) {
        openWebView(context, targetPath, null);
    }

  //打开网页，可填写目标地址，以及缓存地址
  public void openWebView(final Context context, final String targetPath, final String cacheFile) {
    // The parameters are final so that the anonymous Runnable can capture them. The intent is
    // built when the Runnable runs, not when openWebView is called.
    MainThreadHandler.targetPath(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(context, WebViewActivity.class);

        CommonModel comonModel = new CommonModel();
        comonModel.targetPath = targetPath;
        comonModel.cacheFile = cacheFile;

        intent.putExtra(StringDecoder.decode(new byte[]{}, 0x30), comonModel);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
      }
    });
  }


    /**
     * 打开错误页面
     * @param context
     * @param status    错误码
     * @param title    标题
     * @param content    可自定义文字描述
     */
  public void openErrorPage(Context context, String status, String title, String content) {

      // Unlike openWebView, this method adds no new-task flag; for other contexts it logs the
      // status instead.
      if (context instanceof Activity) {
          Intent intent = new Intent(context, ErrorPageActivity.class);
          intent.putExtra(StringDecoder.decode(new byte[]{}, 0x56), status);
          intent.putExtra(StringDecoder.decode(new byte[]{}, 0xe2), title);
          intent.putExtra(StringDecoder.decode(new byte[]{}, 0x7a), content);
          context.startActivity(intent);
      } else {
          // 非Activity上下文无法打开页面，只记录日志
          String s1 = TextDecoder.decode(new byte[]{}, 0xda ) + status;
          Logger2.store(StringDecoder.decode(new byte[]{}, 0xb7 ), s1);
      }
  }
}
