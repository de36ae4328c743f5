/*
 * Tests the start from the manifest launcher, the guide, the offline and server-error dialogs, and
 * the upgrade flow on MainActivity. It also checks that Session values persist across
 * TestSupport.restart. Each test gets a fresh MockWebServer as the upgrade endpoint, which answers
 * queued responses in order. For that reason mainWithUpgrade queues the info before the package
 * body. nextStarted polls because screens start their successors after background work.
 */
package com.dornedex;

import static com.dornedex.TestSupport.clickInDialog;
import static com.dornedex.TestSupport.findText;
import static com.dornedex.TestSupport.idleFor;
import static com.dornedex.TestSupport.latestDialog;
import static com.dornedex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.dornedex.util.MD5Util;
import com.hlcjr.base.BaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Start, guide, main screen and upgrade, session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Body served as the downloaded package; its MD5 compared with versiondatacode decides whether
     * the upgrade installs.
     */
    private static final String PACKAGE = "new package";
    private MockWebServer upgradeServer;

    @Before
    public void setUp() throws Exception {
        TestSupport.restart();
        upgradeServer = new MockWebServer();
        upgradeServer.start();
        // Set before any activity is built, so the started app's upgrade request reaches this
        // server.
        BaseConfig.UPGRADE_URL = upgradeServer.url("/upgrade.json").toString();
    }

    @After
    public void tearDown() throws Exception {
        upgradeServer.shutdown();
    }

    private void serveUpgradeInfo(int versioncode, String md5) {
        // versionguidecode is the value that Session's guide version holds after a start; the
        // first test checks that it is 3.
        upgradeServer.enqueue(new MockResponse().setBody("{\"upgradeinfo\":{\"versioncode\":" + versioncode
                + ",\"versionname\":\"1.2.9\",\"versionguidecode\":3,\"versiondatacode\":\"" + md5
                + "\",\"versionurl\":\"pkg.apk\"}}"));
    }

    private Activity startLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the found intent, since getNextStartedActivity
        // removes it from the shadow's queue.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstStartShowsTheGuideWhoseCloseActsOnTheLastPageAndLaterStartsGoToMain() throws Exception {
        serveUpgradeInfo(128, "");
        Activity splash = startLauncher();
        assertTrue(splash instanceof SplashActivity);
        Intent toGuide = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        // By the time the guide is started, Session holds the served versionguidecode 3.
        assertEquals(3, Session.getGuideVersion());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Close on pages 1 and 2 starts nothing, even after 500 ms of idle time; only on the third
        // page does it start MainActivity and finish the guide.
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            guide.findViewById(R.id.btn_close).performClick();
            idleFor(500);
            assertNull(shadowOf(guide).getNextStartedActivity());
        }
        pager.setCurrentItem(2);
        guide.findViewById(R.id.btn_close).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // After a restart, with the guide version already stored, the launcher goes straight to
        // MainActivity.
        TestSupport.restart();
        serveUpgradeInfo(128, "");
        Activity again = startLauncher();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void offlineStartAsksForTheNetworkSettings() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash shows the network dialog; its settings button opens
        // Wi-Fi settings and cancel closes it and finishes the splash.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = startLauncher();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "当前网络不可用，请检查网络设置"));

        clickInDialog("设置");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        clickInDialog("取消");
        assertFalse(latestDialog().isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithoutUpgradeInfoSaysTheSystemIsBusy() throws Exception {
        // A 500 from the upgrade endpoint shows the busy dialog; confirming it finishes the splash
        // without starting anything.
        upgradeServer.enqueue(new MockResponse().setResponseCode(500));
        Activity splash = startLauncher();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "系统繁忙，请稍后重试"));
        clickInDialog("确定");
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private MainActivity mainWithUpgrade(String md5) throws Exception {
        // With guide version 5 stored and info for version code 129 queued, MainActivity shows the
        // upgrade dialog; by then Session's guide version reads 0.
        Session.setGuideVersion(5);
        serveUpgradeInfo(129, md5);
        // The second queued response is the package download, fetched after the update button is
        // tapped.
        upgradeServer.enqueue(new MockResponse().setBody(PACKAGE));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals(0, Session.getGuideVersion());
        clickInDialog("更新");
        return main;
    }

    @Test
    public void mainShowsTheReactScreenAndInstallsAVerifiedUpgrade() throws Exception {
        MainActivity main = mainWithUpgrade(MD5Util.MD5Encode(PACKAGE));
        // MainActivity shows the React screen's text and sets the status bar to the app's color.
        assertNotNull(findText(main.getWindow().getDecorView(), "DorneDex"));
        assertEquals(main.getResources().getColor(R.color.status_bar), main.getWindow().getStatusBarColor());

        // When the download's MD5 matches, an ACTION_VIEW intent with the package-archive type
        // points at the saved file, whose contents equal the served body.
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(PACKAGE, new String(Files.readAllBytes(Paths.get(install.getData().getPath()))));
    }

    @Test
    public void upgradeWhoseMd5DiffersIsNotInstalled() throws Exception {
        MainActivity main = mainWithUpgrade(MD5Util.MD5Encode("another package"));
        // A mismatched MD5 shows the failure toast and starts no install intent.
        waitFor(() -> "更新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sessionValuesSurviveARestart() throws Exception {
        Session.setSessionUserid("u1");
        Session.setSessionToken("t1");
        Session.setImaccount("im1");
        // Values set before the restart read back unchanged after it, so Session keeps them in
        // persistent storage rather than only in memory.
        TestSupport.restart();
        assertEquals("u1", Session.getSessionUserid());
        assertEquals("t1", Session.getSessionToken());
        assertEquals("im1", Session.getImaccount());
    }
}
