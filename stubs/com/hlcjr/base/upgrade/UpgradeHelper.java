/*
 * Stand-in for the maker's base library (com.hlcjr.base): the upgrade check. It fetches the upgrade
 * info from BaseConfig.UPGRADE_URL off the main thread and reports it to the callback on the main
 * thread: null when offline or when the info can't be had.
 */
package com.hlcjr.base.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.hlcjr.base.BaseConfig;
import com.hlcjr.base.util.NetUtil;
import com.hlcjr.base.util.SystemManage;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UpgradeHelper {
    private static final UpgradeHelper INSTANCE = new UpgradeHelper();
    private IUpgradeCallback upgradeCallback;

    public static UpgradeHelper getInstance() {
        return INSTANCE;
    }

    public void setUpgradeCallback(IUpgradeCallback upgradeCallback) {
        this.upgradeCallback = upgradeCallback;
    }

    IUpgradeCallback getUpgradeCallback() {
        return upgradeCallback;
    }

    public void checkUpdate(Context context) {
        checkUpdate(context, false, false);
    }

    public void checkUpdate(final Context context, boolean showTip, boolean showDialog) {
        final IUpgradeCallback callback = upgradeCallback;
        final int versionCode = SystemManage.getVersionCode(context);
        final boolean online = NetUtil.getNetworkState(context) != NetUtil.NETWORK_NONE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpgradeResp info = online ? fetch() : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        boolean hasNew = info != null && info.getUpgradeInfo().getVersioncode() > versionCode;
                        callback.onCheckResult(hasNew, info);
                    }
                });
            }
        }).start();
    }

    private static UpgradeResp fetch() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BaseConfig.UPGRADE_URL).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                UpgradeResp resp = new Gson().fromJson(reader, UpgradeResp.class);
                return resp == null || resp.getUpgradeInfo() == null ? null : resp;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** {"upgradeinfo": {...}} as the upgrade server publishes it. */
    public static class UpgradeResp {
        private UpgradeInfo upgradeinfo;

        public UpgradeInfo getUpgradeInfo() {
            return upgradeinfo;
        }
    }

    public static class UpgradeInfo {
        private int versioncode;
        private String versionname;
        private int versionguidecode;
        /** The MD5 of the package. */
        private String versiondatacode;
        /** The package, relative to the upgrade info's address or absolute. */
        private String versionurl;

        public int getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public int getVersionguidecode() {
            return versionguidecode;
        }

        public String getVersiondatacode() {
            return versiondatacode;
        }

        public String getVersionurl() {
            return versionurl;
        }
    }
}
