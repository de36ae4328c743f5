/*
 * Stand-in for the maker's base library (com.hlcjr.base): asks whether to upgrade, downloads the
 * package the upgrade info names into the app's cache and reports onUpgradeComplete(success, path)
 * on the main thread; declining reports onUpgradeBack(true).
 */
package com.hlcjr.base.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hlcjr.base.BaseConfig;
import com.hlcjr.base.dialog.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class OpenUpgradeDialog {
    private final Activity activity;
    private final UpgradeHelper.UpgradeInfo info;
    private final IUpgradeCallback callback;
    private MaterialDialog dialog;
    private volatile boolean downloading;

    public OpenUpgradeDialog(Activity activity, UpgradeHelper.UpgradeResp upgradeResp) {
        this.activity = activity;
        this.info = upgradeResp.getUpgradeInfo();
        this.callback = UpgradeHelper.getInstance().getUpgradeCallback();
    }

    public void execute() {
        dialog = new MaterialDialog(activity);
        dialog.setMessage("发现新版本 " + info.getVersionname() + "，是否更新？");
        dialog.setPositiveButton("更新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                download();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.onUpgradeBack(true);
            }
        });
        dialog.show();
    }

    public boolean isShowing() {
        return downloading || (dialog != null && dialog.isShowing());
    }

    private void download() {
        downloading = true;
        final File target = new File(activity.getCacheDir(), "upgrade.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try (InputStream in = new URL(new URL(BaseConfig.UPGRADE_URL), info.getVersionurl()).openStream();
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    success = true;
                } catch (Exception e) {
                    success = false;
                }
                final boolean done = success;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        callback.onUpgradeComplete(done, done ? target.getPath() : null);
                    }
                });
            }
        }).start();
    }
}
