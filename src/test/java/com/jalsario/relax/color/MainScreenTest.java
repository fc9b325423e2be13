/*
 * Two tests of the main activity opened through MainScreenRun. The first accepts the privacy
 * dialog shown on first start and checks that acceptance is stored for the install time. It then
 * checks the key counter, that each bottom tab moves the ViewPager2 to its page, and the settings
 * and achievements dialogs. The second checks that back asks before exiting and that confirming
 * finishes the activity.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalsario.relax.color.ui.dialog.DialogAchievements;
import com.jalsario.relax.color.ui.dialog.DialogPrivacyPolicy;
import com.jalsario.relax.color.ui.dialog.DialogSettings;
import com.jalsario.relax.color.ui.dialog.ExitDialog;

import app.export.AppPrefs;
import app.export.InstallTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: privacy on the first start, the tab bar and its pages, its buttons, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void firstStartAsksPrivacyThenTheTabsAndButtonsWork() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertTrue(privacy instanceof DialogPrivacyPolicy && privacy.isShowing());
            privacy.findViewById(R.id.acceptBtn).performClick();
            AppRunner.idle(300);
            assertFalse(privacy.isShowing());
            assertTrue(AppPrefs.isPrivacyPolicyAccepted(InstallTimeUtils.getInstallTime()));

            assertEquals(String.valueOf(AppPrefs.getKeysCount()), ((TextView) run.main.findViewById(R.id.keysCount)).getText().toString());
            ViewPager2 pages = run.main.findViewById(R.id.viewPager);
            // The tabs are clicked from last to first, so the i-th click expects page 3 − i: tab4
            // gives page 3, down to tab1 giving page 0.
            int[] tabs = {R.id.tab4, R.id.tab3, R.id.tab2, R.id.tab1};
            for (int i = 0; i < tabs.length; i++) {
                run.main.findViewById(tabs[i]).performClick();
                AppRunner.idle(300);
                assertEquals(3 - i, pages.getCurrentItem());
            }

            run.main.findViewById(R.id.settingsIcon).performClick();
            AppRunner.idle(300);
            assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSettings);
            // Settings is dismissed first, so the next latest dialog can only come from the
            // achievements button.
            ShadowDialog.getLatestDialog().dismiss();
            run.main.findViewById(R.id.achievementsBtn).performClick();
            AppRunner.idle(300);
            assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAchievements);
        }
    }

    @Test
    public void backAsksToExitAndYesCloses() throws Exception {
        try (MainScreenRun run = new MainScreenRun()) {
            run.main.onBackPressed();
            AppRunner.idle(300);
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(exit instanceof ExitDialog && exit.isShowing());
            // Back alone must not finish the activity; only the dialog's exit button does.
            assertFalse(run.main.isFinishing());

            exit.findViewById(R.id.exit).performClick();
            assertTrue(run.main.isFinishing());
        }
    }
}
