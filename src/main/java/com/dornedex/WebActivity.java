package com.dornedex;

import com.dornedex.base.activity.BaseWebViewActivity;

/**
 * 网页
 */
public class WebActivity extends BaseWebViewActivity {
}
