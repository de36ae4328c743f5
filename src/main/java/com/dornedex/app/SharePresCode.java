/*
 * Shared-preference keys added to the base library's set. They cover saved login credentials and
 * the remember-password flag, IM credentials, first-start, guide and dictionary version markers,
 * and the last known coordinates and area.
 */
package com.dornedex.app;

import com.hlcjr.base.util.SysSharePresCode;

public class SharePresCode extends SysSharePresCode {
    public static final String SP_CODE_SER_ACCOUNT = "ser_account"; // 账号

    public static final String SP_CODE_SER_PASSWORD = "ser_password";

    public static final String SP_CODE_IS_REMEMBER_PWD = "is_remember_pwd"; // 记住密码

    public static final String SP_CODE_IMACCT = "sp_code_imacct"; // IM用户名

    public static final String SP_CODE_IMPWD = "sp_code_impwd"; // IM密码

    /**
     * Only the key names live here; each caller decides the stored value's type, so reads and
     * writes of one key must use the same type.
     */
    public static final String SP_CODE_IS_STARTED = "is_started"; // 版本是否启动过

    public static final String SP_CODE_GUIDE_VERSION = "guide_version"; // 引导页版本

    public static final String SP_CODE_DICTITEM_VERSION = "dictitem_version"; // 数据字典版本

    public static final String SP_CODE_LONGITUDE = "longitude"; // 经度

    public static final String SP_CODE_LATITUDE = "latitude"; // 纬度

    public static final String SP_CODE_AREA_CODE = "area_code"; // 地区码

    public static final String SP_CODE_AREA_NAME = "area_name"; // 地区名

}
