/*
 * Checks AdSDK.ShowVideoUntilTimeout when no strategy can be fetched. The mediation server is
 * started and stopped at once, a single time for the whole class. App state is reset before each
 * test and TestEnv after it. The test moves the main looper forward in steps to pin the timeout at
 * exactly 5,000 ms, then checks the dialog, the toast, the report to the game and the AdConfig
 * switch.
 */
package com.torvotia.general.ad;

import static app.AppTestEnv.idle;
import static app.AppTestEnv.idleFor;
import static app.AppTestEnv.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.velrenia.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.AppTestEnv;
import config.AdConfig;

/**
 * Job 10 when no video comes: the mediation server is down when the start initializes the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSDKNoServerTest {

    @BeforeClass
    public static void serverDown() throws Exception {
        // Starting and then stopping at once leaves no server answering for any test in this
        // class.
        TestEnv.startServer().stop();
    }

    @Before
    public void setUp() throws Exception {
        AppTestEnv.resetAppState();
    }

    @After
    public void tearDown() throws Exception {
        // Resets the shared test environment, so the dead server and failed init do not carry into
        // later classes.
        TestEnv.reset();
    }

    @Test
    public void showVideoUntilTimeoutGivesUpAfterFiveSeconds() {
        // The waiting dialog needs a resumed activity to show in.
        Robolectric.buildActivity(Activity.class).setup();
        AdSDK.ShowVideoUntilTimeout();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // one poll a second; the fifth finds none either
        idleFor(4_900);
        assertTrue(dialog.isShowing());
        assertTrue(reports("AfterPlayVideo").isEmpty());
        // This 100 ms step brings the total to 5,000 ms, so the dialog has to close exactly at the
        // timeout and not earlier.
        idleFor(100);
        assertFalse(dialog.isShowing());
        assertEquals("AD is preparing,Please Try again later!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("fail"), reports("AfterPlayVideo"));
        // After the timeout failure the ad switch reads as off.
        assertFalse(AdConfig.isEnabled());
    }
}
