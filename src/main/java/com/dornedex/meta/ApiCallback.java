/*
 * Retrofit callback that reads the server's return code from the response head and routes the
 * result. Code "0" calls onResponseSuccess; codes 1001 to 1004 clear unread counts, log out of the
 * IM client and post a logout LoginEvent; an empty or any other code calls onResponseFailure.
 * Subclasses override the two result methods, and the base versions forward to an optional
 * decorator. reqReturnInfo keeps the last outcome for callers to inspect.
 */
package com.dornedex.meta;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dornedex.db.ChatProvider;
import com.dornedex.event.LoginEvent;
import com.hlcjr.base.json.GsonUtil;
import com.hlcjr.base.net.response.ResponseCallback;
import com.hlcjr.base.net.response.ResponseHeadImpl;
import com.hlcjr.base.util.StringUtil;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<T> implements Callback<T>, ResponseCallback {

    // 请求返回状态
    public static final int RETURNERROR = -1;
    public static final int RETURNSUCCESS = 0;
    public static final int RETURNFAIL = 1;

    /**
     * Stays RETURNERROR when the body is not a ResponseHeadImpl, when the request fails on the
     * network, and on session codes 1001 to 1004.
     */
    public int reqReturnInfo = RETURNERROR;
    public Context context;
    public String mSuccessTip;
    /**
     * Receives each forwarded result; when null, results reach only subclass overrides.
     */
    private ResponseCallback callbackDecorator;

    public ApiCallback(Activity activity, String tip) {
        context = activity;
        mSuccessTip = tip;
    }

    public ApiCallback(Context activity) {
        context = activity;
    }

    public ApiCallback(Context activity, ResponseCallback decorator) {
        context = activity;
        callbackDecorator = decorator;

    }

    @Override
    public final void onResponse(final Call<T> call, final Response<T> response) {
        Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse");
        //非空判断
        if ((response.body()) instanceof ResponseHeadImpl) {
            String retcodeRet = ((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetcode();
            String retMsgRet = ((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetmsg();
            Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse:"+retcodeRet+"-"+retMsgRet);
            Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse: " + GsonUtil.toJson(response.body()));
        } else {
            return;
        }

        String retCode = ((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetcode();
        // An empty code counts as failure; a null message falls back to a generic network error
        // text.
        if (StringUtil.isEmpty(retCode)) {
            reqReturnInfo = RETURNFAIL;
            if (((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetmsg() == null) {
                onResponseFailure(((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetcode(), "网络异常，请稍后重试");
            } else {
                onResponseFailure(((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetcode(), ((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetmsg());
            }
        } else {
            //1、返回为0,成功回调
            if (retCode.equals("0")) {
                try {
                    reqReturnInfo = RETURNSUCCESS;
                    // An exception thrown while handling success is turned into a failure with
                    // code "-1", so reqReturnInfo ends as RETURNFAIL.
                    onResponseSuccess(response);
                } catch (Exception e) {
                    Log.e("ApiCallback Exception", "error:" + e.getMessage());
                    Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "onResponse exception: " + e.getMessage());
                    reqReturnInfo = RETURNFAIL;
                    onResponseFailure("-1", e.getMessage());
                }
            }
            else if (retCode.equals("1001") || retCode.equals("1002") || retCode.equals("1003") || retCode.equals("1004")) {
                //清空未读条数
                ChatProvider.markAllMsgAsRead(context.getContentResolver());
                // In this branch neither result method is called; the caller learns of it only
                // through the posted LoginEvent.
                Log.e("XXXXXXXXXXXXXXXXXXXXXXX", String.valueOf(((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetmsg()));
                //1、IM登出
                EMClient.getInstance().logout(true);
                //2、本地登出
                EventBus.getDefault().post(new LoginEvent(false, LoginEvent.ACTION_CODE_LOGOUT, "Logout"));
            } else {
                // Any other code, for example "2", passes the server's own code and message on.
                reqReturnInfo = RETURNFAIL;
                Log.e("XXXXXXXXXXXXXXXXXXXXXXX", String.valueOf(((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetmsg()));
                onResponseFailure(((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetcode(), ((ResponseHeadImpl) response.body()).getResponseHead().getRetinfo().getRetmsg());
            }
        }

    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        Log.e("XXXXXXXXXXXXXXXXXXXXXXX", "系统繁忙，请稍后再试");
        // Network and conversion errors all report code "-1" with one fixed message, and
        // reqReturnInfo is left as it was.
        onResponseFailure("-1", "系统繁忙，请稍后再试");
    }

    /**
     * Replaces any decorator given to the constructor.
     */
    public final void setCallbackDecorator(ResponseCallback callbackDecorator) {
        this.callbackDecorator = callbackDecorator;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onResponseFailure(String errorCode, String errorMsg) {
        if (callbackDecorator != null) {
            callbackDecorator.onResponseFailure(errorCode, errorMsg);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onResponseSuccess(Response response) {
        if (callbackDecorator != null) {
            callbackDecorator.onResponseSuccess(response);
        }

        // The tip set by the Activity constructor is only logged.
        if (StringUtil.isNotEmpty(mSuccessTip)) {
            Log.e("XXXXXXXXXXXXXXXXXXXXXXX", mSuccessTip);
        }
    }
}
