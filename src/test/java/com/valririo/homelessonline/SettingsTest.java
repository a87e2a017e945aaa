/*
 * Checks the settings screen, reached from the main menu or from the game: the sound toggle,
 * rating, sharing and the sign line. Tests reach the screen through openSettings and read started
 * intents through Robolectric's shadow. They also read the static sign-in state on MainActivity.
 * The dialog and icon helpers come from MainMenuTest.
 */
package com.valririo.homelessonline;

import static com.valririo.homelessonline.MainMenuTest.answer;
import static com.valririo.homelessonline.MainMenuTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Jobs 5 to 7: the settings screen (setScene). */
public class SettingsTest extends GameTestBase {

    /**
     * This is the store's web page for the game, used by both the share text and the rate
     * fallback.
     */
    static final String LINK = "https://play.google.com/store/apps/details?id=com.valririo.homelessonline";

    /** From the main menu, Settings. */
    static setScene openSettings(MainActivity menu) {
        tap(menu, R.id.setButton);
        return next(menu, setScene.class);
    }

    @Test
    public void soundMutesAndUnmutesTheMusic() {
        setScene set = openSettings(startMenu());
        AudioManager audio = (AudioManager) set.getSystemService(Context.AUDIO_SERVICE);
        // Sound acts on the music stream. Mute sets its volume to 0 and the nosound icon, and
        // unmute sets it back to 14 with the sound icon.
        tap(set, R.id.soundBt);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.nosound, icon(set, R.id.soundBt));
        tap(set, R.id.soundBt);
        assertEquals(14, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.sound, icon(set, R.id.soundBt));
    }

    @Test
    public void rateOpensTheStoreAndShareTheChooser() {
        setScene set = openSettings(startMenu());
        tap(set, R.id.rate1);
        Intent rate = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // While activities are not checked, the market URI is started directly.
        assertEquals("market://details?id=com.valririo.homelessonline", rate.getDataString());
        tap(set, R.id.sharebt);
        Intent chooser = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The text is checked with startsWith, so anything after the campaign parameter is left
        // open.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                set.getString(R.string.suggest) + LINK + "&pcampaignid=GPG_shareGame"));
    }

    /** Without a store app the rate button opens the store's web page. */
    @Test
    public void rateFallsBackToTheWebPage() {
        setScene set = openSettings(startMenu());
        // From here Robolectric starts only intents that some activity resolves. Only the web URL
        // gets a browser, so the market intent cannot start and the button falls back.
        shadowOf(set.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(set.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), browser);
        tap(set, R.id.rate1);
        assertEquals(LINK, shadowOf(set).getNextStartedActivity().getDataString());
    }

    @Test
    public void signLineSignsOutOrReturnsToTheMenuToSignIn() {
        ActivityController<MainActivity> menu = MainMenuTest.menu();
        answer(R.id.btn_yes);
        setScene set = openSettings(menu.get());
        // While signed in, the sign line signs out at once, relabels itself and clears both flags.
        tap(set, R.id.signLine);
        assertFalse(MainActivity.apiClient.isConnected());
        assertEquals("Disconnected", toast());
        assertEquals("Sign in with Google Play Games", text(set, R.id.signtext));
        assertFalse(MainActivity.wannaSignIn || MainActivity.isSignedInBefore);
        // While signed out, it sets both flags and finishes, so the menu does the signing in.
        tap(set, R.id.signLine);
        assertTrue(MainActivity.wannaSignIn && MainActivity.isSignedInBefore);
        assertEquals("Sign out", text(set, R.id.signtext));
        assertTrue(set.isFinishing());
        // Going back through restart, start and resume lets the menu act on the flags just set and
        // connect.
        menu.pause().stop().restart().start().resume();
        idle();
        assertTrue(MainActivity.apiClient.isConnected());
        assertEquals("Connected", toast());
        set = openSettings(menu.get());
        tap(set, R.id.backBt);
        assertTrue(set.isFinishing());
    }

    /** From the game, the sign line restarts the menu, whose flags outweigh a saved refusal. */
    @Test
    public void signLineFromTheGameRestartsTheMenuSignedIn() {
        ActivityController<MainActivity> first = MainMenuTest.menu();
        answer(R.id.btn_no);
        // The menu is paused before play starts, as it would be once the game screen covers it.
        first.pause();
        tap(first.get(), R.id.PlayButton);
        MainTab tab = next(first.get(), MainTab.class);
        tap(tab, R.id.settingsBt);
        setScene set = next(tab, setScene.class);
        tap(set, R.id.signLine);
        assertTrue(set.isFinishing());
        Intent restart = shadowOf(set).peekNextStartedActivity();
        // The restart clears the task and starts a new one, so the menu returns with nothing
        // beneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        next(set, MainActivity.class);
        // The flags set by the sign line win over the No answered at the start.
        assertTrue(MainActivity.apiClient.isConnected());
        assertEquals("Connected", toast());
    }
}
