/*
 * Wires the React host to a single package of three native modules. The IM message handling starts
 * once the base application's onCreate has finished. The host is created with the application, and
 * every getReactNativeHost call returns that same host.
 */
package com.dornedex;

import com.dornedex.app.DemoHelper;
import com.dornedex.module.BridgeReactModule;
import com.dornedex.module.EncryptionModule;
import com.dornedex.module.IntentModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.hlcjr.base.BaseApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainApplication extends BaseApplication implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new ReactPackage() {
                @Override
                public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                    // Fresh module instances are created for each React context, each bound to the
                    // context passed in.
                    return Arrays.<NativeModule>asList(new BridgeReactModule(reactContext),
                            new EncryptionModule(reactContext), new IntentModule(reactContext));
                }
            });
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the base application's setup is done before the IM client
        // starts.
        DemoHelper.getInstance().init(this);
    }
}
