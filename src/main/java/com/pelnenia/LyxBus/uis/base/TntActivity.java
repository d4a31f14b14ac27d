/*
 * Adds toast helpers and an in-app update flow to AppCompatActivity. downloadApk registers a
 * one-shot receiver for DownloadManager's completion broadcast, removes any earlier package and
 * enqueues the download into the public Downloads folder under a fixed file name. When the
 * broadcast arrives the receiver unregisters itself and installApk reads that same file, deletes
 * it unless its package name and signatures match the running app, and otherwise hands it to the
 * system installer.
 */
package com.pelnenia.LyxBus.uis.base;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.pelnenia.LyxBus.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TntActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示文本消息
     *
     * @param format
     * @param v
     */
    public void showMessage(String format, Object... v) {
        Toast.makeText(this, createMessage(format, v), Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建消息
     *
     * @param format
     * @param v
     * @return 返回显示消息
     */
    private String createMessage(String format, Object... v) {
        // Formats only when arguments are given, so showMessage("100%") shows the text as is,
        // while showMessage("%d%%", 100) goes through String.format and also shows 100%.
        return v.length == 0 ? format : String.format(format, v);
    }


    //---------------------------------
    //更新版本相关
    //---------------------------------
    private final String APK_NAME = "lyx_bus.apk";
    //下载完成广播接收器
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        // Unregistering first keeps later download broadcasts from starting another install.
        @Override
        public void onReceive(Context context, Intent intent) {
            //取消绑定
            unregisterReceiver(downloadCompleteReceiver);
            //安装Apk
            installApk();
        }
    };

    /**
     * 下载Apk
     *
     * @param url
     * @param title
     */
    public void downloadApk(String url, String title) {
        // Registered before the download is enqueued, so a quick completion cannot be missed; the
        // failure path below unregisters it again.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        Uri uri = Uri.parse(url);

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request;
        try {
            // The Request constructor throws for URIs that are not http or https. A toast is then
            // shown, the receiver released and nothing is enqueued.
            request = new DownloadManager.Request(uri);
        } catch (Exception ex) {
            ex.printStackTrace();
            unregisterReceiver(downloadCompleteReceiver);
            showMessage("地址不存在");
            return;
        }
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        // 设置下载文件的MimeType
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        // The notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDescription(String.format("正在下载%s %s", getString(R.string.app_name), title));
        request.setVisibleInDownloadsUi(true);

        // The fixed name ties this download to the path installApk later opens.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, APK_NAME);

        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdir creates only the last folder and returns false when it already exists; the result
        // is not checked.
        folder.mkdir();//创建文件夹

        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File output = new File(file, APK_NAME);
        // Removes a package left from an earlier update so the file at that path is the new
        // download.
        if (output.exists()) {
            output.delete();
        }
        downloadManager.enqueue(request);
    }

    /**
     * 安装Apk
     */
    private void installApk() {
        //获取下载好的文件
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        if (!hasSameSignature(file)) {
            file.delete();
            showMessage("安装包校验失败");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                // "com.pelnenia.LyxBus.fileprovider"即是在清单文件中配置的authorities
                data = FileProvider.getUriForFile(this, "com.pelnenia.LyxBus.fileprovider", file);
                // 给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {//7.0以下
                data = Uri.fromFile(file);
            }
            // 非在Activity内启动安装，必须开辟新任务
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            List<ResolveInfo> resolveLists = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveLists) {
                // Grants read and write on the Uri to every package that can handle the install
                // intent, besides the flags set on the intent itself.
                grantUriPermission(resolveInfo.activityInfo.packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Any exception here, such as no installer activity or a file outside the provider's
            // paths, is only printed, so the user sees nothing.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean hasSameSignature(File apk) {
        PackageManager pm = getPackageManager();
        // Null when the file is missing or cannot be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] own = installed.signatures;
            // Arrays.equals compares the signer arrays element by element, so counts, order and
            // each signature's bytes must all match.
            return own != null && own.length > 0 && Arrays.equals(own, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Treated as a mismatch.
            return false;
        }
    }
}
