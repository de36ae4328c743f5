/*
 * Stand-in for the maker's base library (com.hlcjr.base): what the upgrade check reports.
 */
package com.hlcjr.base.upgrade;

public interface IUpgradeCallback {
    /** upgradeInfo is null when the upgrade info could not be had. */
    void onCheckResult(boolean hasNewVersion, UpgradeHelper.UpgradeResp upgradeInfo);

    void onUpgradeComplete(boolean isSuccess, String localFilePath);

    void onUpgradeBack(boolean hasNewVersion);
}
