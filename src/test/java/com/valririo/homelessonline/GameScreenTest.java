/*
 * Robolectric tests that play the app from the main menu into MainTab and check stats, saving and
 * loading, shops, death and rescue, ads, Play Games reports, bank interest and navigation. play()
 * keeps MainTab's ActivityController in game, so a test can call game.pause().stop() to leave the
 * screen, which writes the save, and then call play() again to load it. A new hero has 0.5 cash
 * and 60 health and hunger out of 300 at level 1, and most expected numbers follow from that.
 */
package com.valririo.homelessonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.games.Games;
import com.jalnetor.game.AndroidLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class GameScreenTest extends GameTestBase {
    ActivityController<MainTab> game;

    /** The main menu (sign-in accepted or left open), then Play, kept in a controller to leave it. */
    MainTab play(boolean signIn) {
        MainActivity menu = startMenu();
        // Only the tests that expect leaderboard or achievement calls accept the sign-in dialog
        // the menu shows at launch.
        if (signIn) ((signDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        menu.findViewById(R.id.PlayButton).performClick();
        return start(menu);
    }

    MainTab play() {
        return play(false);
    }

    /**
     * Asserts that the last intent started by the given activity targets MainTab, then sets up
     * MainTab with that intent. It is used after Play and also after deaths and restarts, when the
     * running MainTab starts a new one.
     */
    MainTab start(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainTab.class.getName(), intent.getComponent().getClassName());
        game = Robolectric.buildActivity(MainTab.class, intent).setup();
        idle();
        return game.get();
    }

    static String str(int id) {
        return MainTab.instance.getString(id);
    }

    /**
     * Stored values are Base64-encoded in the MyPrefsFile preferences, opened in mode 0 (private);
     * this decodes one back to plain text, such as 100.5.
     */
    static String saved(String key) {
        return Player.decodeBase64(MainTab.instance.getSharedPreferences("MyPrefsFile", 0).getString(key, null));
    }

    /** The texts of the views, joined by spaces; a null activity reads the profile page. */
    static String texts(Activity a, int... ids) {
        // An activity is searched through its whole window, while the profile page is a fragment
        // and is read from its own view.
        View root = a == null ? MainTab.instance.profileFragment.getView() : a.getWindow().getDecorView();
        String s = "";
        for (int id : ids) s += " " + ((TextView) root.findViewById(id)).getText();
        // Each text is added after a space, and substring(1) drops the first one. With no ids the
        // string is empty and substring(1) throws.
        return s.substring(1);
    }

    /** Taps the row that shows the given name (textView1 or textView); null taps none: the first row's name. */
    static String pick(Activity a, int listId, String wanted) {
        ListView list = a.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built by the adapter rather than taken from the list's children, so
            // off-screen rows are reached too. The clicked id is the position, which matches what
            // JobAdapter's getItemId returns.
            View row = list.getAdapter().getView(i, null, list);
            TextView t = row.findViewById(R.id.textView1);
            String name = (t != null ? t : (TextView) row.findViewById(R.id.textView)).getText().toString();
            if (wanted == null) return name;
            if (name.equals(wanted)) {
                list.performItemClick(row, i, i);
                idle();
                return name;
            }
        }
        fail(wanted);
        return null;
    }

    @Test
    public void newGameIsSavedOnLeavingAndLoadedBack() {
        play();
        assertEquals("60/ 300 60/ 300 18 Years 0 Days 1 0.5$", texts(null, R.id.cHp, R.id.cHng, R.id.findAge, R.id.findLevel, R.id.findCash));
        MainTab.hero.addMoney(100);
        game.pause().stop();
        assertEquals("100.5", saved("cash"));
        play();
        assertEquals("100.5$", texts(null, R.id.findCash));
    }

    @Test
    public void saveRoundTripKeepsTheWholeHero() {
        // Difficulty is set back to 1 after saving, so the 2 read afterwards can only come from
        // the save. Cash 1234.5 is 0.5 plus 1234, and maxStat 600 is level 2's maximum, against
        // 300 at level 1.
        play();
        Player h = MainTab.hero;
        h.addMoney(1234); h.addIncome(5678);
        h.health = 150; h.satiety = 120; h.dayOfYear = 100; h.year = 25;
        h.weapons[2].done = h.vehicles[3].done = h.housing[4].done = h.skills[5].learned = true;
        h.basementRentDays = 12; h.apartmentRentDays = 7; h.schoolDays = 100; h.collegeDays = 200; h.universityDays = 300;
        Player.difficulty = 2;
        game.pause().stop();
        Player.difficulty = Player.startDifficulty = 1;
        play();
        h = MainTab.hero;
        assertEquals("1234.5 5678.0 150 120 100 25 12 7 100 200 300 2 600", h.money + " " + h.income + " " + h.health + " "
                + h.satiety + " " + h.dayOfYear + " " + h.year + " " + h.basementRentDays + " " + h.apartmentRentDays + " " + h.schoolDays
                + " " + h.collegeDays + " " + h.universityDays + " " + Player.difficulty + " " + MainTab.maxStat);
        assertTrue(h.weapons[2].done && h.vehicles[3].done && h.housing[4].done && h.skills[5].learned);
        assertEquals(200000 * 2 * 2, h.skills[4].price); // as a new game at level 2 charges
        assertFalse(h.weapons[1].done || h.vehicles[2].done || h.housing[3].done || h.skills[6].learned);
    }

    @Test
    public void aSaveWithHealthOrHungerAtZeroOrBelowStartsANewGame() {
        for (int i = 0; i < 2; i++) {
            play();
            MainTab.hero.addMoney(100);
            if (i == 0) MainTab.hero.health = 0;
            else MainTab.hero.satiety = -3;
            game.pause().stop();
            play();
            assertEquals("0.5 60 60", MainTab.hero.money + " " + MainTab.hero.health + " " + MainTab.hero.satiety);
        }
    }

    @Test
    public void bottomNavigationAndPagesStayInStep() {
        MainTab tab = play();
        ViewPager pager = tab.findViewById(R.id.vpPager);
        // i runs from 4 down to 0 over the bottom navigation, then -1 sets page 3 on the pager, as
        // a swipe would. After each step exactly the matching menu item must be checked.
        for (int i = 4; i >= -1; i--) {
            int page = i < 0 ? 3 : i;
            if (i < 0) pager.setCurrentItem(3); // a swipe
            else tab.findViewById(NAV[i]).performClick();
            idle();
            assertEquals(page, pager.getCurrentItem());
            for (int k = 0; k < 5; k++) assertEquals(k == page, tab.bottomNav.getMenu().getItem(k).isChecked());
        }
    }

    @Test
    public void profileShowsTheHeroAndRefreshesOnResume() {
        play();
        Player h = MainTab.hero;
        assertEquals("Cardboard Box " + h.vehicles[0].name + " None None", texts(null, R.id.findLadging, R.id.findTransport, R.id.findWeapon, R.id.findEdu));
        h.addMoney(12345678);
        h.housing[1].done = true; h.basementRentDays = 30; h.health = 90;
        game.pause().resume();
        // Pausing and resuming refreshes the profile: 12345678 on top of 0.5 shows as 12 M
        // 345678.5$, and with 2012345678.5 the test expects 2 B 12 M $.
        assertEquals("12 M 345678.5$ Basement 30 Days 90/ 300 60/ 300", texts(null, R.id.findCash, R.id.findLadging, R.id.cHp, R.id.cHng));
        h.addMoney(2000000000);
        game.pause().resume();
        assertEquals("2 B 12 M $", texts(null, R.id.findCash));
    }

    @Test
    public void medicineCostsItsPriceAndRaisesStatsUpToTheMaximum() {
        // At 0.5 cash, paracetamol is refused. With 20.5, the clinic leaves 5.5, so it costs 15
        // and raises health from 60 to 95 and hunger from 60 to 65. From 295 and 298, sleep stops
        // both at 300.
        HealthActivity shop = open(play(), 0, R.id.HealthLayout, HealthActivity.class);
        pick(shop, R.id.HealthList, str(R.string.Paracetamol_500mg));
        assertEquals(str(R.string.nomoney), toast());
        MainTab.hero.addMoney(20);
        pick(shop, R.id.HealthList, str(R.string.Clinic));
        assertEquals("Cash: 5.5$ 95/ 300 65/ 300", texts(shop, R.id.cashh, R.id.cHp, R.id.cHng));
        MainTab.hero.health = 295; MainTab.hero.satiety = 298;
        pick(shop, R.id.HealthList, str(R.string.Sleep));
        assertEquals("300/ 300 300/ 300", texts(shop, R.id.cHp, R.id.cHng));
    }

    @Test
    public void foodCostsItsPriceAndRaisesStatsUpToTheMaximum() {
        // At 0.5 cash, a pastry is refused. With 5.5 it leaves 3.5, so it costs 2 and raises
        // health to 65 and hunger to 80. From hunger 295, eating from garbage stops at 300.
        HungerActivity shop = open(play(), 0, R.id.hungerLayout, HungerActivity.class);
        pick(shop, R.id.HungerList, str(R.string.Eat_pastry));
        assertEquals(str(R.string.nomoney), toast());
        MainTab.hero.addMoney(5);
        pick(shop, R.id.HungerList, str(R.string.Eat_pastry));
        assertEquals("Cash: 3.5$ 65/ 300 80/ 300", texts(shop, R.id.cashh, R.id.cHp, R.id.cHng));
        MainTab.hero.satiety = 295;
        pick(shop, R.id.HungerList, str(R.string.Eat_from_garbage));
        assertEquals("300/ 300", text(shop, R.id.cHng));
    }

    @Test
    public void deathOpensRescueYesRevivesNextDeathRestartsAtOnce() {
        // Begging at 5 health brings up the rescue dialog, and Yes brings health plus hunger to
        // 200. The second death opens no new dialog: it shows the heart-attack toast and MainTab
        // starts a new MainTab, where health is back at 60.
        MainTab tab = play();
        MainTab.hero.health = 5;
        JobsActivity jobs = open(tab, 1, R.id.jobsImage, JobsActivity.class);
        pick(jobs, R.id.JobsList, str(R.string.Beg));
        rescueDialog dialog = (rescueDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.yesButton.performClick();
        assertEquals(200, MainTab.hero.health + MainTab.hero.satiety);
        wait(5000);
        assertEquals(str(R.string.onlyOneTimeEachLvL), toast());
        MainTab.hero.health = 5;
        pick(jobs, R.id.JobsList, str(R.string.Beg));
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(str(R.string.hAttack), toast()); // the health path: restartAfterDeath(false)
        start(tab);
        assertEquals(60, MainTab.hero.health);
    }

    @Test
    public void rescueBranches() {
        MainTab tab = play();
        tab.restartWithLevel(2);
        tab = start(tab);
        InterstitialAd ad = MainTab.interstitialAd;
        assertTrue(ad.isLoaded());
        // No: a new game at level 1, the cause of death, an interstitial
        MainTab.hero.satiety = 5;
        pick(open(tab, 1, R.id.jobsImage, JobsActivity.class), R.id.JobsList, str(R.string.Beg));
        ((rescueDialog) ShadowDialog.getLatestDialog()).noButton.performClick();
        assertEquals(str(R.string.Starvation), toast()); // the hunger path: restartAfterDeath(true)
        // After No, the new game is at level 1 with maximum 300 and hunger 60, and 800 ms later
        // the interstitial no longer reports itself as loaded.
        tab = start(tab);
        assertEquals("1 300 60", Player.difficulty + " " + MainTab.maxStat + " " + MainTab.hero.satiety);
        wait(800);
        assertFalse(ad.isLoaded());
        // Yes without a video: revived after 5 s
        MainTab.rewardedVideoAd = new RewardedVideoAd();
        MainTab.hero.health = 5;
        pick(open(tab, 1, R.id.jobsImage, JobsActivity.class), R.id.JobsList, str(R.string.Beg));
        ((rescueDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        wait(5000);
        assertEquals(100, MainTab.hero.health);
        assertEquals(str(R.string.cantLoadVideoAd), toast());
        next(tab, invisiblePage.class);
        // the rescue is saved: the loaded game restarts at the next death
        game.pause().stop();
        play();
        assertTrue(Player.rescueUsed);
    }

    @Test
    public void levelUpSendsTheLevelAndTheRewardVideoPays200PerLevel() {
        // After two Wake_Up picks the leaderboard holds 2. MainTab then starts a new MainTab,
        // which shows the wakedUp toast. Fifteen seconds later the reward dialog's Yes pays 200
        // per level, so the saved cash of 400.5 is 400 on top of 0.5.
        MainTab tab = play(true);
        MainTab.hero.addMoney(4000000);
        JobsActivity jobs = open(tab, 1, R.id.jobsImage, JobsActivity.class);
        pick(jobs, R.id.JobsList, str(R.string.Wake_Up));
        pick(jobs, R.id.JobsList, str(R.string.Wake_Up));
        assertEquals(2L, (long) Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID"));
        start(tab);
        assertEquals(str(R.string.wakedUp), toast());
        wait(15000);
        ((RewardDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        assertEquals("400.5", saved("cash"));
    }

    @Test
    public void signedInBestScoreAndAllItemsAchievementReachPlayGames() {
        // freshInstall sets bestScore to 49999, so 40000.5 cash posts nothing and 600000.5 posts
        // 600000. With every vehicle and weapon and the first five houses owned, buying the
        // mansion unlocks the achievement.
        MainTab tab = play(true);
        Player h = MainTab.hero;
        h.addMoney(40000);
        assertTrue(Games.Leaderboards.scores.isEmpty());
        h.addMoney(560000);
        assertEquals(600000L, (long) Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID"));
        for (Task t : h.vehicles) t.done = true;
        for (Task t : h.weapons) t.done = true;
        for (int i = 0; i < 5; i++) h.housing[i].done = true;
        LadgingActivity shop = open(tab, 3, R.id.ladgImage, LadgingActivity.class);
        assertTrue(Games.Achievements.unlocked.isEmpty());
        pick(shop, R.id.ladgingList, str(R.string.Buy_Mansion));
        assertEquals("[YOUR_ACHIEVEMENT_ID]", Games.Achievements.unlocked.toString());
    }

    @Test
    public void theBankGrowsOnePercentEveryThirtyDaysWhilePositive() {
        play();
        Player h = MainTab.hero;
        for (int day = 1; day <= 30; day++) h.advanceDay();
        assertEquals(0, h.income, 0);
        h.addIncome(10000);
        for (int day = 1; day <= 60; day++) {
            h.advanceDay();
            if (day == 29) assertEquals(10000, h.income, 0);
            if (day == 30) assertEquals(10100, h.income, 0);
        }
        assertEquals(10201, h.income, 0);
    }

    @Test
    public void moneyOrBankEditedFromOutsideWipesTheProgress() {
        // Each pass adds through addMoney and addIncome, then writes money or income directly.
        // Stopping then saves -100 as both cash and bank, and a later addMoney leaves money at
        // -100. Clearing the preferences keeps the second pass from loading that save.
        for (int i = 0; i < 2; i++) {
            MainTab tab = play();
            Player h = MainTab.hero;
            h.addMoney(300); h.addIncome(1000);
            if (i == 0) h.money = 5000;
            else h.income = 5000;
            game.pause().stop();
            assertEquals("-100.0 -100.0", saved("cash") + " " + saved("bankaccount"));
            h.addMoney(50);
            assertEquals(-100, h.money, 0);
            tab.getSharedPreferences("MyPrefsFile", 0).edit().clear().commit();
            freshInstall();
        }
    }

    @Test
    public void everyPageAndButtonOpensItsScreen() {
        // Each screen is checked by a text it shows: prize 0, the first skill of categories 0, 1
        // and 2, the first vehicle and weapon, Tournament 1, and a map bank of 0$.
        MainTab tab = play();
        Player h = MainTab.hero;
        // Health, Hunger, Jobs and Housing: see the shop, death and achievement tests
        assertEquals("0", text(open(tab, 1, R.id.gambleImage, GambleActivity.class), R.id.Prize));
        assertEquals(h.getSkillsByCategory(0)[0].name, pick(open(tab, 2, R.id.eduImage, educationActivity.class), R.id.eduList, null));
        assertEquals(h.getSkillsByCategory(1)[0].name, pick(open(tab, 2, R.id.criImage, criminalActivity.class), R.id.SpecialList, null));
        assertEquals(h.getSkillsByCategory(2)[0].name, pick(open(tab, 2, R.id.specImage, specialActivity.class), R.id.SpecialList, null));
        assertEquals(h.vehicles[0].name, pick(open(tab, 3, R.id.transImage, transportActivity.class), R.id.ladgingList, null));
        assertEquals(h.weapons[0].name, pick(open(tab, 3, R.id.gunImage, weaponActivity.class), R.id.ladgingList, null));
        assertEquals("Tournament 1", text(open(tab, 4, R.id.tournamentImage, tournamentAct.class), R.id.a));
        assertEquals(" 0$", text(open(tab, 4, R.id.mapImage, AndroidLauncher.class), R.id.findBank));
        tap(tab, R.id.settingsBt);
        next(tab, setScene.class);
        tap(tab, R.id.tutorialBt);
        assertEquals(str(R.string.tutorial_text), text(next(tab, activityTutorial.class), R.id.tutorialText));
    }
}
