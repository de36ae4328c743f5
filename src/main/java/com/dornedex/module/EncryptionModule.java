/*
 * Gives JavaScript two callback methods, under the name EncryptionModule, that pass a string
 * through EncryptInterface's encrypt or decrypt call and log which direction ran.
 */
package com.dornedex.module;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.hlcjr.base.encrypt.EncryptInterface;

public class EncryptionModule extends ReactContextBaseJavaModule{

    public EncryptionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "EncryptionModule";
    }

    /**
     *RN加密
     *@param sValue 需加密内容
     *@param  callback 加密的密文
     */
    @ReactMethod
    public void EncodeDES3(String sValue,Callback callback) {
        // Logs only the direction, never the value being processed.
        Log.w("IIIIIIIIII","加密");
        callback.invoke(EncryptInterface.desEncryptData(sValue));
    }
    /**
     *RN解密
     *@param sValue 需解密内容
     *@param  callback 解密的明文
     */
    @ReactMethod
    public void DecodeDES3(String sValue,Callback callback) {
        Log.w("IIIIIIIIII","解密");
        callback.invoke(EncryptInterface.desUnEncryptData(sValue));
    }

}
