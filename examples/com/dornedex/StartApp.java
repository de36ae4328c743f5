/*
 * Walks the app from its launcher activity through each screen that a start leads to, once on a
 * first start and once after TestSupport.restart. start prepares the upgrade source, the
 * connectivity, the device id and the output folder, then calls run twice. run builds each
 * activity from the intent the previous one started, settles it, pages through the guide or shows
 * the screen, and taps the update button if a dialog offers it. It stops when no activity intent
 * follows. show, save and collect print view texts and render PNGs, numbered by one counter across
 * both starts.
 */
package com.dornedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hlcjr.base.BaseConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric from the manifest's launcher activity, twice (a first start and
 * a later one), with the upgrade info served from stubs/server/ on this machine. Each screen it
 * reaches is saved as a PNG under target/screens/ and its texts are printed. The guide is paged
 * through with its close button and the upgrade is accepted.
 * -Ddornedex.offline=true starts without a network; -Ddornedex.upgrade.url=... fetches the upgrade
 * info from there instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Its files are deleted at the beginning of start, so only the latest walk's shots remain.
     */
    private final File screens = new File("target/screens");
    /**
     * Running count used as the two-digit file prefix, so files sort in the order shown; it is not
     * reset between the two starts.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Stays null when -Ddornedex.upgrade.url is given, which also skips stopping a server at
        // the end.
        HttpServer server = null;
        if (System.getProperty("dornedex.upgrade.url") == null) {
            // Port 0 lets the system choose a free port, read back below to build the upgrade URL.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] file = Files.readAllBytes(new File("stubs/server", exchange.getRequestURI().getPath()).toPath());
                // The exact body length is sent first, giving a fixed-length response that the
                // body write below then fills.
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
            });
            server.start();
            // Set before any screen is built, so the started app fetches its upgrade info from
            // this local server.
            BaseConfig.UPGRADE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/upgrade.json";
        }
        Context context = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads the system property and is true only for the text "true";
        // clearing the active network info makes the app see no connection.
        if (Boolean.getBoolean("dornedex.offline")) {
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        // Gives the telephony service a fixed device id, so both starts see the same value.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        screens.mkdirs();
        // Old shots are removed so the new numbering from 01 is not mixed with files from an
        // earlier walk.
        for (File old : screens.listFiles()) {
            old.delete();
        }
        System.out.println("upgrade info: " + BaseConfig.UPGRADE_URL);
        run("first start");
        // Restarting between the walks lets the later start see what the first one persisted, such
        // as the stored guide version.
        TestSupport.restart();
        run("later start");
        if (server != null) {
            server.stop(0);
        }
    }

    private void run(String label) throws Exception {
        System.out.println("#### " + label);
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent starts the chain; each pass replaces it with what the
        // current screen started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            if (activity instanceof GuideActivity) {
                ViewPager pager = activity.findViewById(R.id.vp_guide);
                // The guide has three pages; each is selected without animation, shot and then
                // closed, since close only moves on from the last page.
                for (int page = 0; page < 3; page++) {
                    pager.setCurrentItem(page, false);
                    settle();
                    show(activity, "page " + (page + 1));
                    System.out.println("click 关闭");
                    activity.findViewById(R.id.btn_close).performClick();
                    settle();
                }
            } else {
                show(activity, null);
            }
            // A dialog still showing after settling is searched for the update label; if found it
            // is tapped and the screen is shown again.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && click(dialog.getWindow().getDecorView(), "更新")) {
                settle();
                show(activity, "after 更新");
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component names no activity class, such as the install intent
            // for a downloaded package; it is printed and ends the walk instead of being built.
            if (next != null && next.getComponent() == null) {
                System.out.println("opened: " + next.getAction() + " " + next.getData() + " (" + next.getType() + ")");
                next = null;
            }
            intent = next;
            // Reset so that the next screen's latest dialog is its own and not one left over from
            // this screen.
            ShadowDialog.reset();
        }
    }

    /** Lets background work finish and the screen's delayed steps run. */
    private static void settle() throws InterruptedException {
        // 40 passes of 50 ms looper time plus 25 ms real sleep give about 2 s of scheduled time
        // and 1 s of wall time for background threads to post back.
        for (int i = 0; i < 40; i++) {
            TestSupport.idleFor(50);
            Thread.sleep(25);
        }
    }

    private void show(Activity activity, String step) throws Exception {
        // The step suffix tells apart shots of one screen, for example "GuideActivity page 2".
        String name = activity.getClass().getSimpleName() + (step == null ? "" : " " + step);
        System.out.println("== " + name + " | title: " + activity.getTitle());
        save(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            save(dialog.getWindow().getDecorView(), name + " dialog");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void save(View root, String name) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("   texts: " + texts);
        // A view that was never laid out has no size; its texts are still printed, but no bitmap
        // is made, since createBitmap rejects zero dimensions.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Spaces become dashes: the third shot, named "GuideActivity page 2", is saved as
        // 03-GuideActivity-page-2.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name.replace(' ', '-')));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved: " + file);
    }

    private static void collect(View view, List<String> texts) {
        // A non-visible view is skipped together with its whole subtree, so only texts that are
        // shown get printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are collected as well; empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static boolean click(View root, String text) {
        // Returns false when no view in the tree shows the text, so run treats the dialog as not
        // offering an update.
        TextView button = TestSupport.findText(root, text);
        if (button == null) {
            return false;
        }
        System.out.println("click " + text);
        button.performClick();
        return true;
    }
}
