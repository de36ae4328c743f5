/*
 * Runs the launch flow. onCreate records the device id in Session, and onStart registers this
 * activity as the upgrade callback and starts an update check. onCheckResult handles the result:
 * no network shows a dialog offering Wi-Fi settings, a missing response shows a busy dialog, and a
 * valid response records the guide and version codes before calling nextStep. nextStep opens the
 * guide on the first launch with the current start marker, and MainActivity otherwise, each after
 * a one-second delay.
 */
package com.dornedex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.dornedex.base.activity.BaseActivity;
import com.hlcjr.base.dialog.MaterialDialog;
import com.hlcjr.base.upgrade.IUpgradeCallback;
import com.hlcjr.base.upgrade.UpgradeHelper;
import com.hlcjr.base.util.NetUtil;
import com.hlcjr.base.util.SystemManage;

public class SplashActivity extends BaseActivity implements IUpgradeCallback {
    private Handler mHandler;
    private MaterialDialog dialog;
    private String mSerAccount;
    private String mSerPassword;
    /**
     * Both stay -1 until a check result with upgrade info arrives.
     */
    private int newGuideVersion = -1;
    private int newDataVersion = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        Session.setSessionImei(tm.getDeviceId());
        mHandler = new Handler();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again when the user returns, e.g. from Wi-Fi settings, so any earlier
        // dialog is dismissed before the check repeats.
        if (dialog != null) {
            dialog.dismiss();
        }
        UpgradeHelper.getInstance().setUpgradeCallback(SplashActivity.this);
        UpgradeHelper.getInstance().checkUpdate(SplashActivity.this,false,false);
    }


    @Override
    public void onCheckResult(boolean hasNewVersion, UpgradeHelper.UpgradeResp upgradeInfo) {
        // A network state of 0 from NetUtil takes this branch before the upgrade info is looked
        // at.
        if (NetUtil.getNetworkState(this) == 0) {
            dialog = new MaterialDialog(SplashActivity.this);
            dialog.setMessage("当前网络不可用，请检查网络设置");
            dialog.setPositiveButton("设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // Only this button leaves the activity open, so the check runs again in
                    // onStart once the user comes back.
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            if (upgradeInfo != null) {
                newGuideVersion = upgradeInfo.getUpgradeInfo().getVersionguidecode();
                newDataVersion = upgradeInfo.getUpgradeInfo().getVersioncode();
                Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "AppSession.getGuideVersion():" + Session.getGuideVersion() + " newGuideVersion:" + newGuideVersion + " SystemManage.getVersionCode(SplashActivity.this):" + SystemManage.getVersionCode(SplashActivity.this) + " newDataVersion:" + newDataVersion);
                // An installed version code below the server's resets the stored guide version to
                // 0.
                if (SystemManage.getVersionCode(SplashActivity.this) < newDataVersion) {
                    Session.setGuideVersion(0);
                }
                nextStep();


            } else {
                dialog = new MaterialDialog(SplashActivity.this);
                dialog.setMessage("系统繁忙，请稍后重试");
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }

        }
    }

    @Override
    public void onUpgradeComplete(boolean isSuccess, String localFilePath) {

    }

    @Override
    public void onUpgradeBack(boolean hasNewVersion) {

    }

    /**
     * Both runnables finish the splash screen, so back does not return to it.
     */
    Runnable gotoGuideAct = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            SplashActivity.this.finish();
        }
    };

    public Runnable gotoMainAct = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            SplashActivity.this.finish();
        }
    };

    public void nextStep() {
        // 首次启动此版本时进入引导界面
        if (!"1.2.8".equals(Session.getIsStarted())) {
            mHandler.postDelayed(gotoGuideAct, 1000);
            Session.setGuideVersion(newGuideVersion);
            Session.setIsStarted("1.2.8");
        } else {
                mHandler.postDelayed(gotoMainAct, 1000);

        }
    }


}
