/*
 * Checks the main menu's sign-in flow: the first-start dialog, the remembered answer, the sign
 * button, failed connections, the achievements and leaderboard buttons, and the settings line. The
 * tests share the static MainActivity.apiClient, and freshInstall separates two menus within one
 * test. answer clicks a button in the latest dialog and checks that it closes. menu returns an
 * ActivityController so a test can drive the menu's lifecycle. icon reads which drawable a button
 * shows.
 */
package com.valririo.homelessonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageButton;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 4: the main menu on the sign-in stand-in. */
public class MainMenuTest extends GameTestBase {

    /** The drawable an image button shows. */
    static int icon(Activity activity, int id) {
        // Robolectric records the resource a drawable was created from, which tells the sign-in
        // and sign-out icons apart.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps Yes or No in the sign-in dialog, which must be showing. */
    static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking before and after the click proves that this click closed the dialog.
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    static ActivityController<MainActivity> menu() {
        // setup runs create, start, postCreate, resume and visible. Keeping the controller lets a
        // test pause and destroy this menu later.
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return menu;
    }

    @Test
    public void firstStartAsksAndYesSignsIn() {
        MainActivity menu = startMenu();
        // On the first start the sign-in dialog is already up, and Yes connects at once.
        answer(R.id.btn_yes);
        assertEquals("Connected", toast());
        assertEquals(R.drawable.gsignout, icon(menu, R.id.signBt));
        assertEquals("Player One", Player.playerName);
    }

    @Test
    public void noIsKeptAcrossARestart() {
        ActivityController<MainActivity> first = menu();
        answer(R.id.btn_no);
        // This dialog is kept to show that the next start opens no new one.
        Dialog asked = ShadowDialog.getLatestDialog();
        first.pause().stop().destroy();
        freshInstall(); // a new process: the statics start over, the preferences stay
        MainActivity menu = startMenu();
        // The same Dialog object means the restarted menu did not ask again.
        assertSame(asked, ShadowDialog.getLatestDialog());
        // The refusal is stored as false under wannaSignIn in MyPrefsFile. The default of true
        // would apply if it had not been saved.
        assertFalse(menu.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("wannaSignIn", true));
        assertFalse(MainActivity.apiClient.isConnected());
    }

    /** Signed in before, a restart connects without asking and reaches onConnected. */
    @Test
    public void signedInBeforeConnectsAtTheNextStart() {
        ActivityController<MainActivity> first = menu();
        answer(R.id.btn_yes);
        first.pause().stop().destroy();
        freshInstall();
        Dialog asked = ShadowDialog.getLatestDialog();
        MainActivity menu = startMenu();
        assertSame(asked, ShadowDialog.getLatestDialog());
        // The earlier Yes was remembered, so the restart connects without a dialog and shows the
        // connected toast and the sign-out icon.
        assertTrue(MainActivity.apiClient.isConnected());
        assertEquals("Connected", toast());
        assertEquals(R.drawable.gsignout, icon(menu, R.id.signBt));
        assertEquals("Player One", Player.playerName);
    }

    @Test
    public void signButtonSignsInAndOut() {
        MainActivity menu = startMenu();
        answer(R.id.btn_no);
        tap(menu, R.id.signBt);
        assertTrue(MainActivity.apiClient.isConnected());
        assertEquals("Connected", toast());
        assertEquals(R.drawable.gsignout, icon(menu, R.id.signBt));
        // The button stays clickable after each change of state.
        assertTrue(menu.findViewById(R.id.signBt).isClickable());
        tap(menu, R.id.signBt);
        assertFalse(MainActivity.apiClient.isConnected());
        assertEquals("Disconnected", toast());
        assertEquals(R.drawable.gsignin, icon(menu, R.id.signBt));
        assertTrue(menu.findViewById(R.id.signBt).isClickable());
    }

    /** A sign-in that fails, with no resolution or with the resolution cancelled, offers the button again. */
    @Test
    public void aFailedSignInOffersTheSignInButtonAgain() {
        MainActivity menu = startMenu();
        answer(R.id.btn_no);
        for (int way = 0; way < 2; way++) {
            menu.findViewById(R.id.signBt).performClick();
            // Disconnecting right after the click keeps the connection down, so each failure path
            // runs while not connected.
            MainActivity.apiClient.disconnect(); // the connection does not come up
            // Way 0 is a ConnectionResult with no resolution. Way 1 is RESULT_CANCELED arriving
            // for request code 1000.
            if (way == 0) menu.onConnectionFailed(new ConnectionResult());
            else menu.onActivityResult(1000, Activity.RESULT_CANCELED, null);
            idle();
            assertFalse(MainActivity.apiClient.isConnected());
            // Either path restores the sign-in icon and leaves the button clickable.
            assertEquals(R.drawable.gsignin, icon(menu, R.id.signBt));
            assertTrue(menu.findViewById(R.id.signBt).isClickable());
        }
    }

    @Test
    public void achievementsAndLeaderboardAskToSignInOrOpenPlayGames() {
        MainActivity menu = startMenu();
        answer(R.id.btn_no);
        // While not signed in, each button asks through the same dialog, and No leaves without
        // starting anything.
        tap(menu, R.id.achButton);
        answer(R.id.btn_no);
        tap(menu, R.id.leaderButton);
        answer(R.id.btn_no);
        assertNull(shadowOf(menu).getNextStartedActivity());
        tap(menu, R.id.signBt);
        tap(menu, R.id.achButton);
        // Once signed in, the buttons start the Play Games screens for a result: achievements with
        // request code 11111 and leaderboards with 1546.
        ShadowActivity.IntentForResult shown = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shown.intent.getAction());
        assertEquals(11111, shown.requestCode);
        tap(menu, R.id.leaderButton);
        shown = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shown.intent.getAction());
        assertEquals(1546, shown.requestCode);
    }

    /** Yes signs in at once when the game screen is gone, and waits for one that is alive. */
    @Test
    public void yesDefersToALiveGameScreenOnly() {
        MainActivity menu = startMenu();
        answer(R.id.btn_no);
        tap(menu, R.id.PlayButton);
        // The game screen is created and then destroyed, so none is alive when Yes is answered.
        Robolectric.buildActivity(MainTab.class, shadowOf(menu).getNextStartedActivity()).setup()
                .pause().stop().destroy();
        tap(menu, R.id.achButton);
        answer(R.id.btn_yes);
        // With no live game screen, Yes signs in here and the menu stays open.
        assertFalse(menu.isFinishing());
        assertEquals("Connected", toast());
        assertEquals(R.drawable.gsignout, icon(menu, R.id.signBt));
        tap(menu, R.id.signBt);
        tap(menu, R.id.PlayButton);
        // next leaves this game screen alive.
        MainTab game = next(menu, MainTab.class);
        tap(menu, R.id.leaderButton);
        answer(R.id.btn_yes);
        // With a live game screen, Yes finishes the menu and marks the game to restart when it
        // resumes.
        assertTrue(menu.isFinishing() && game.restartOnResume);
    }

    @Test
    public void settingsOpensTheSettingsScreenWithTheSignLine() {
        MainActivity menu = startMenu();
        answer(R.id.btn_no);
        tap(menu, R.id.setButton);
        // The label follows the connection: the sign-in prompt while disconnected, Sign out while
        // connected.
        assertEquals("Sign in with Google Play Games", text(next(menu, setScene.class), R.id.signtext));
        tap(menu, R.id.signBt);
        tap(menu, R.id.setButton);
        assertEquals("Sign out", text(next(menu, setScene.class), R.id.signtext));
    }
}
