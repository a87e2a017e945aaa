package com.valririo.homelessonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.jalnetor.game.AndroidLauncher;
import com.jalnetor.game.GameFragment;
import com.jalnetor.game.TileSelection;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Shared steps of the tests: the app keeps its state in statics, which outlive Robolectric's reset
 * between tests, so each test starts from a fresh install here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    @Before
    public void freshInstall() {
        MainActivity.apiClient = null;
        MainActivity.wannaSignIn = false;
        MainActivity.isSignedInBefore = false;
        MainActivity.appContext = null;
        MainTab.instance = null;
        MainTab.appContext = null;
        MainTab.restarting = false;
        MainTab.showAdOnRestart = false;
        MainTab.interstitialAd = null;
        MainTab.rewardedVideoAd = null;
        MainTab.adsEnabled = false;
        MainTab.hero = null;
        Player.playerName = null;
        Player.difficulty = 1;
        Player.startDifficulty = 1;
        Player.wakeUpPending = false;
        Player.bestScore = 49999;
        Player.mainTab = null;
        Player.rescueUsed = false;
        ToastView.currentToast = null;
        GambleActivity.savedPrize = 0;
        Games.Achievements.unlocked.clear();
        Games.Leaderboards.scores.clear();
        AndroidLauncher.instance = null;
        AndroidLauncher.announcementEn = AndroidLauncher.announcementTr = null;
        AndroidLauncher.balance = 0;
        AndroidLauncher.collectable = 0;
        AndroidLauncher.withdrawn = 0;
        AndroidLauncher.earningsPerMinute = 0;
        AndroidLauncher.ownedCount1 = AndroidLauncher.ownedCount2 = 0;
        AndroidLauncher.ownedCount3 = AndroidLauncher.ownedCount4 = 0;
        TileSelection.col = -1;
        TileSelection.row = -1;
        GameFragment.context = null;
    }

    /** Runs what the main looper has due now. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper. */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the main menu as the launcher would. */
    static MainActivity startMenu() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return menu;
    }

    /** Starts the activity that the given one asked for last, checking it is of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return started;
    }

    /** The main menu, then Play: the game screen as the player reaches it (sign-in declined). */
    static MainTab startGame() {
        MainActivity menu = startMenu();
        menu.findViewById(R.id.PlayButton).performClick();
        return next(menu, MainTab.class);
    }

    static final int[] NAV = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications,
            R.id.navigation_market, R.id.navigation_versus};

    /** Turns to a page with the bottom navigation and taps one of its entries. */
    static <T extends Activity> T open(MainTab tab, int page, int entry, Class<T> type) {
        tab.findViewById(NAV[page]).performClick();
        idle();
        tab.pagerAdapter.getItem(page).getView().findViewById(entry).performClick();
        return next(tab, type);
    }

    /** Clicks a view as the player taps it. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The text of the toast shown last. */
    static String toast() {
        View view = ToastView.currentToast.getView();
        return ((TextView) view.findViewById(R.id.toasttext)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
