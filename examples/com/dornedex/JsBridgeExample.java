/*
 * Drives MainActivity's React context the way JS code would. It first registers IM account im1
 * with EMServer, then starts the activity and calls bridge modules by module and method name. call
 * passes a capturing callback, waits until the module answers, and prints the arguments it got.
 * IntentModule calls take no callback, so opened reads the next started intent instead and builds
 * that screen. DecodeDES3 depends on the cipher that the EncodeDES3 call just before it returned.
 */
package com.dornedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.hlcjr.base.encrypt.EncryptInterface;
import com.hyphenate.chat.EMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Plays the JS side against a started MainActivity: calls the bridge modules' @ReactMethods by
 * name, as the JS app does, and prints what each callback returned and which screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeExample {
    /**
     * Filled from the started activity in playTheJsSide; call uses it, so it must be set before
     * the first call.
     */
    private ReactContext react;

    @Test
    public void playTheJsSide() throws Exception {
        EMServer.addAccount("im1", "secret");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        react = main.getReactInstanceManager().getCurrentReactContext();

        // impwd carries the registered password encrypted with desEncryptData, so the login uses
        // the same credentials added to EMServer above.
        String user = "{\"userid\":\"u1\",\"token\":\"t1\",\"imacct\":\"im1\",\"impwd\":\""
                + EncryptInterface.desEncryptData("secret") + "\"}";
        call("RNBridgeModule", "rnInvokeIMLoginCallBack", user);
        String cipher = (String) call("EncryptionModule", "EncodeDES3", "hello DorneDex")[0];
        call("EncryptionModule", "DecodeDES3", cipher);

        // These methods answer with no callback; their effect is the intent they start, which
        // opened picks up.
        react.callNativeMethod("IntentModule", "startActivity");
        opened(main);
        react.callNativeMethod("IntentModule", "startWebActivity", "{\"url\":\"http://127.0.0.1/help\",\"title\":\"帮助\"}");
        opened(main);
    }

    private Object[] call(String module, String method, String argument) throws Exception {
        // A one-element holder lets the lambda store the callback's arguments; it stays null until
        // the module answers, which is what waitFor polls for.
        Object[][] answer = new Object[1][];
        react.callNativeMethod(module, method, argument, (Callback) args -> answer[0] = args);
        TestSupport.waitFor(() -> answer[0] != null);
        System.out.println(module + "." + method + "(" + argument + ") -> " + Arrays.toString(answer[0]));
        return answer[0];
    }

    private static void opened(MainActivity main) throws Exception {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent's component class is built and set up as a real activity, so the printed
        // title and extras are those of the screen that was actually started.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("opened " + screen.getSimpleName() + " titled " + activity.getTitle() + " " + intent.getExtras());
    }
}
