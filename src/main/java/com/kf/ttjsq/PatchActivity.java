/*
 * Rebuilds an APK from a patch and hands it to the system installer when the user taps the button.
 * onCreate derives three paths under external storage. The click handler passes the running
 * package's APK path, the output APK path and the patch directory to BigNews.make, and starts
 * installation only when that returns true. It then deletes the patch directory in either case.
 * installApk picks a FileProvider content URI or a plain file URI by API level.
 */
package com.kf.ttjsq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kf.ttjsq.utils.FileDeleteUtils;

import ha.excited.BigNews;

import java.io.File;

public class PatchActivity extends AppCompatActivity {
    /**
     * Taken from the application rather than this activity, which is why installApk's
     * startActivity sets FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context = TtjsqApplication.getContext();
    @BindView(R.id.button)
    Button button;

    /**
     * 1 =下载目录
     * 2 =APK文件名
     * 3 =补丁目录
     */
    String downloadDir
            , apkFileName, patchDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patch);
        ButterKnife.bind(this);

        // Paths are joined by string concatenation: with an external root R, apkFileName becomes
        // R/ttjsqdownload/ttjsq.apk and patchDir becomes R/ttjsqpatch.
        String sdcardRoot = Environment.getExternalStorageDirectory() + "/";
        downloadDir = sdcardRoot + "ttjsqdownload";
        apkFileName = downloadDir + "/ttjsq.apk";
        patchDir = sdcardRoot + "ttjsqpatch";
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        boolean isInstall = BigNews.make(getPackageResourcePath(), apkFileName, patchDir);
        if (isInstall) {
            installApk(apkFileName);
        }
        // The patch directory is removed whether or not the merge succeeded, so each later tap
        // needs a fresh patch in place.
        FileDeleteUtils.deleteFileOrDirectory(context, patchDir);

    }

    private void installApk(String apkFileName) {
        File patchfile = null;
        String sdcardRoot = Environment.getExternalStorageDirectory() + "/";
        String dir = sdcardRoot + "ttjsqdownload";
        patchfile = new File(apkFileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        /** 判断系统的版本 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.kf.ttjsq.fileprovider", patchfile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(patchfile.getAbsolutePath())),
                    "application/vnd.android.package-archive");
        }
        /** 执行安装操作 */
        context.startActivity(intent);
    }
}
