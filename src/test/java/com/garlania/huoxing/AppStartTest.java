/*
 * Robolectric tests that launch the welcome guide as a fresh start and walk through the protocol
 * dialog, the guide pages, the start screen and the main tabs, printing what the screens show. The
 * test server is started once for the class, before any test runs. The visitor test sets the
 * agreement and welcome preferences itself, so the guide skips both.
 */
package com.garlania.huoxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.garlania.huoxing.controller.activity.LoginActivity;
import com.garlania.huoxing.controller.activity.MainActivity;
import com.garlania.huoxing.controller.activity.WelcomeGuideActivity;
import com.garlania.huoxing.controller.activity.WelcomeStartActivity;
import com.garlania.huoxing.controller.fragment.FragmentHome;
import com.garlania.huoxing.controller.fragment.FragmentQuanzi;
import com.garlania.huoxing.utils.SharedUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start, as a phone starts the app: run alone, it prints what each screen shows (see README). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void firstRunShowsAgreementThenGuideThenLogin() throws Exception {
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        // On a first run the guide opens the protocol dialog at once, so it is the latest dialog.
        // Agreeing must reveal the guide pager.
        Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("agreement: " + String.join(" | ", Screens.texts(agreement.getWindow().getDecorView())));
        agreement.findViewById(R.id.tv_agree_btn).performClick();
        Screens.waitUntil(() -> guide.findViewById(R.id.vp_welcome_guide_paper).isShown());
        Screens.show(guide);

        guide.findViewById(R.id.tv_welcome_guide_btn).performClick();
        Activity login = Screens.follow(guide);
        Screens.show(login);
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void refusingTheAgreementEndsTheApp() {
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.onBackPressed();// only a choice closes it
        assertTrue(agreement.isShowing());
        // Refusing finishes the guide activity itself, which is how the app ends.
        agreement.findViewById(R.id.tv_cancel_btn).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void visitorComesToTheFourTabs() throws Exception {
        // With both flags set, the guide starts the next screen without any dialog. The test waits
        // until that start is recorded.
        SharedUtils.putIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication(), true);
        SharedUtils.putWelcomeBoolean(DemoApplication.getGlobalApplication(), true);
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        Screens.waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Activity start = Screens.follow(guide);
        assertTrue(start instanceof WelcomeStartActivity);
        Activity main = Screens.follow(start);
        assertTrue(main instanceof MainActivity);
        String shown = Screens.show(main);
        // Each tab label is checked in the printed screen text, so a missing label fails with its
        // own name as the message.
        for (String tab : new String[]{"首页", "圈子", "+", "我的"}) {
            assertTrue(tab, shown.contains(tab));
        }
        main.findViewById(R.id.tv_tab_quanzi).performClick();
        Screens.waitUntil(() -> ((MainActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof FragmentQuanzi && fragment.isVisible()));
        // No login happens in this test, so tapping the mine tab must lead to the login screen
        // rather than to a tab.
        main.findViewById(R.id.tv_tab_mine).performClick();
        assertTrue(Screens.follow(main) instanceof LoginActivity);

        // A fresh MainActivity on the circles tab is recreated as on rotation. Afterwards exactly
        // one home fragment may exist, so restored fragments must not be added a second time.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        turned.get().findViewById(R.id.tv_tab_quanzi).performClick();
        Screens.waitUntil(() -> true);
        turned.recreate();// a turned phone keeps one home tab
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FragmentHome).count());
        turned.get().findViewById(R.id.tv_tab_quanzi).performClick();
        Screens.waitUntil(() -> true);
        turned.get().findViewById(R.id.tv_tab_quanzi).performClick();// a second tap goes to the top of the circles
    }
}
