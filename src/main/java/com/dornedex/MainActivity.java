/*
 * Hosts the React Native root component and runs the app-update check. It registers itself as the
 * UpgradeHelper callback before calling checkUpdate, so the result can reach onCheckResult. That
 * method keeps the server's MD5 for the package and opens an upgrade dialog when the server's
 * version code is higher. When the download completes, the package is installed only if the file's
 * MD5 matches the stored value.
 */
package com.dornedex;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.react.ReactActivity;
import com.hlcjr.base.upgrade.IUpgradeCallback;
import com.hlcjr.base.upgrade.OpenUpgradeDialog;
import com.hlcjr.base.upgrade.UpgradeHelper;
import com.hlcjr.base.util.SystemManage;
import com.jaeger.library.StatusBarUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends ReactActivity implements IUpgradeCallback {

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        // Must equal the name the JavaScript side registers.
        return "DorneDex";
    }

    private OpenUpgradeDialog upgradeDialog;
    private String mServerMd5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpgradeHelper.getInstance().setUpgradeCallback(MainActivity.this);
        UpgradeHelper.getInstance().checkUpdate(MainActivity.this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar), 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCheckResult(boolean hasNewVersion, UpgradeHelper.UpgradeResp upgradeInfo) {
        if (upgradeInfo != null) {
            mServerMd5 = upgradeInfo.getUpgradeInfo().getVersiondatacode();//服务器上的
            int versioncode = upgradeInfo.getUpgradeInfo().getVersioncode();
            if (SystemManage.getVersionCode(this) < versioncode) {
                Session.setGuideVersion(0);
            }
            // The dialog check keeps a second dialog from opening if another result arrives while
            // one is still showing.
            if (SystemManage.getVersionCode(this) < versioncode && (upgradeDialog == null || !upgradeDialog.isShowing())) {
                upgradeDialog = new OpenUpgradeDialog(this, upgradeInfo);
                upgradeDialog.execute();
            }
        }
    }
    @Override
    public void onUpgradeComplete(boolean isSuccess, String localFilePath) {
        // mServerMd5 is set only in onCheckResult; if it is still null here, md5Matches returns
        // false and the failure toast is shown.
        if (isSuccess && md5Matches(localFilePath, mServerMd5)) {
            //APK已经下载完成，安装
            SystemManage.installPackageViaIntent(this, localFilePath);
        } else {
            Toast.makeText(this, "更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onUpgradeBack(boolean hasNewVersion) {

    }

    private static boolean md5Matches(String filePath, String expectedMd5) {
        // A null path, or a null or blank expected hash, all count as no match.
        if (filePath == null || expectedMd5 == null || expectedMd5.trim().isEmpty()) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff maps a negative byte into 0 to 255 and %02x pads it, so byte
                // 0x0a gives "0a" and the 16 digest bytes give 32 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            // The comparison ignores case and any spaces around the expected value.
            return hex.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing file or a read error counts as a mismatch.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
