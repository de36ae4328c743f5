/*
 * Sends API requests through one shared Retrofit service built for ApiRequest. The public
 * doRequest serializes a request object with MyRequestParams, lower-cases the object's simple
 * class name to find the matching service method, invokes it with the API path and content, and
 * enqueues the returned Call with the caller's callback. Without a network connection it shows a
 * dialog offering the Wi-Fi settings instead, and the callback is never called. Reflection errors
 * are only logged.
 */
package com.dornedex.meta;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hlcjr.base.BaseConfig;
import com.hlcjr.base.dialog.MaterialDialog;
import com.hlcjr.base.net.request.BaseRequest;
import com.hlcjr.base.util.SystemManage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description: 请求封装
 */

public class RequestHelper {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RequestHelper instance;
    protected ApiRequest service;
    /**
     * Kept so that a repeated offline request while the dialog is showing does not open a second
     * one.
     */
    private MaterialDialog dialog;

    public static RequestHelper getInstance() {
        if (instance == null) {
            instance = new RequestHelper();
        }
        return instance;
    }

    private RequestHelper() {
        service = createApi(ApiRequest.class);

    }

    /**
     * Each call builds its own client and Retrofit instance; the connect timeout is 20 seconds,
     * and Gson leaves characters such as < and = unescaped in JSON.
     */
    public <T> T createApi(Class<T> mClass) {
        // 新建一个okHttpClient，设置连接超时
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).build();
        // 关闭Gson的HTML转义
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(BaseConfig.URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(mClass);
    }

    private void doRequest(final Activity context, String reqName, String reqContent, Callback callback) { // 数据请求
        try {
            if (!SystemManage.checkNetWorkStatue(context)) {
                // A new dialog is made only when none exists or the last one was closed.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new MaterialDialog(context);
                    dialog.setMessage("当前网络不可用，请检查网络设置");
                    dialog.setPositiveButton("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system Wi-Fi settings screen.
                            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                            context.startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {

                // 按请求类名反射调用ApiRequest中同名的小写方法
                // For example, a request class named ListServ resolves to listserv(String,
                // String). A name with no such method throws NoSuchMethodException.
                Method m = service.getClass().getDeclaredMethod(reqName.toLowerCase(), String.class,String.class);
                // BaseConfig.API_URL fills the {API_URL} path placeholder declared on each
                // ApiRequest method.
                Object callObj = m.invoke(service, BaseConfig.API_URL,reqContent);
                // enqueue runs the request in the background and reports through the callback.
                if (callObj instanceof Call) {
                    ((Call) callObj).enqueue(callback);
                }
            }
        } catch (NoSuchMethodException e) {
            // Reflection failures are only logged, so the callback never hears of them.
            Log.e("XXXXXXXXXXXXXXXX --- RequestHelper", "" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("XXXXXXXXXXXXXXXX --- RequestHelper", "" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("XXXXXXXXXXXXXXXX --- RequestHelper", "" + e.getMessage());
        }
    }

    // 数据请求
    public void doRequest(final Activity context, BaseRequest req, Callback callback) {
        // A request class named Ask resolves to ask, its content coming from MyRequestParams.
        doRequest(context, req.getClass().getSimpleName(),new MyRequestParams(req).getReqContent(), callback);
    }
}
