/*
 * Robolectric tests of the versus page and of the city map screen it opens, each run against a
 * fresh local GameServer that is reached through the JVM's HTTPS proxy properties. A test walks
 * from the main menu into MainTab, sets the hero's bank, and opens a page or the map. It then
 * drives dialogs through helpers: select sets the static TileSelection cell, buy presses the tile
 * dialog's button and waits for the warning dialog that follows, and rival plays a second player
 * straight through the server's HTTP API. MainTab.hero, the tile selection and the announcement
 * are static, so they carry state between the helpers within a test.
 */
package com.valririo.homelessonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnetor.game.AndroidLauncher;
import com.jalnetor.game.TileSelection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

public class VersusPageTest extends GameTestBase {
    /**
     * game and mapScreen are set by the helpers; mapScreen stays null when a test never opens the
     * map, which stopServer checks.
     */
    GameServer server;
    ActivityController<MainTab> game;
    ActivityController<AndroidLauncher> mapScreen;
    AndroidLauncher map;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + server.port());
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(GameServer.tls().getSocketFactory());
    }

    @After
    public void stopServer() {
        if (mapScreen != null) mapScreen.pause(); // stops its pollers
        server.stop();
    }

    /** The game screen on its versus page, the hero's bank set as a saved game would hold it. */
    VersusFragment versusPage(double bank) {
        MainActivity menu = startMenu();
        menu.findViewById(R.id.PlayButton).performClick();
        // Robolectric does not launch the activity the menu started, so it is built here from the
        // recorded intent.
        game = Robolectric.buildActivity(MainTab.class, shadowOf(menu).getNextStartedActivity()).setup();
        idle();
        MainTab.hero.addIncome(bank);
        tap(game.get(), R.id.navigation_versus);
        return game.get().versusFragment;
    }

    /** Opens the map from the versus page and waits until its buildings and announcement arrived. */
    AndroidLauncher openMap(double bank) throws Exception {
        versusPage(bank).getView().findViewById(R.id.mapImage).performClick();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), intent.getComponent().getClassName());
        map = (mapScreen = Robolectric.buildActivity(AndroidLauncher.class, intent).setup()).get();
        // buildings is private; it becomes non-null once the server's map answer is in, and the
        // static announcementEn once the announcement is.
        java.lang.reflect.Field buildings = AndroidLauncher.class.getDeclaredField("buildings");
        buildings.setAccessible(true);
        until(() -> { try { return buildings.get(map) != null && AndroidLauncher.announcementEn != null; }
            catch (IllegalAccessException e) { throw new RuntimeException(e); } });
        return map;
    }

    /** Opens the withdraw dialog and asks for the amount. */
    void withdraw(String amount) {
        map.findViewById(R.id.withdrawDeposit).performClick();
        // The click opens the withdraw dialog, which is then the latest one; the amount goes into
        // its field before its button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(amount);
        dialog.findViewById(R.id.withdrawButton).performClick();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of idling and sleeping 20 ms, about two seconds of real time; a
        // condition that is already true returns without idling, and one never met fails the
        // assertion below.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { idle(); Thread.sleep(20); }
        assertTrue(done.getAsBoolean());
    }

    /** Selects a tile as the engine's scene would; returns the dialog that opens. */
    static Dialog select(int col, int row) {
        TileSelection.col = col;
        TileSelection.row = row;
        wait(100);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    /** Buy from the tile's dialog; returns the warning shown (after the server's answer if any). */
    static String buy(int col, int row) throws Exception {
        Dialog building = select(col, row);
        building.findViewById(R.id.buyBotton).performClick();
        // The server answers asynchronously, so this polls until a dialog other than the tile's
        // has opened, then reads its warning.
        until(() -> ShadowDialog.getLatestDialog() != building);
        return text(ShadowDialog.getLatestDialog(), R.id.editWarningText);
    }

    /** A second player, through the server's HTTP API. */
    String post(String body) throws Exception {
        // Being an https URL, the request goes through the same proxy and trusted certificate as
        // the app, so this player changes the same server state.
        HttpURLConnection c = (HttpURLConnection) new URL("https://game-server.example/hobo.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes("UTF-8")); }
        try (InputStream in = c.getInputStream()) { return new Scanner(in, "UTF-8").useDelimiter("\\A").next(); }
    }

    void rival(String id, int level, String coord) throws Exception {
        // haritaGuncelle registers or updates the player with the id as nick; buyHouse then makes
        // them owner and doubles price and rent, with no money check; a null coord only registers.
        post("requestType=haritaGuncelle&playGameID=" + id + "&playerHighestLevel=" + level + "&playGameNick=" + id);
        if (coord != null) post("requestType=buyHouse&playGameID=" + id + "&rentCoord=" + coord);
    }

    @Test
    public void tournamentChoicesEachShowTheNetworkError() {
        versusPage(0).getView().findViewById(R.id.tournamentImage).performClick();
        tournamentAct tournament = next(game.get(), tournamentAct.class);
        for (int id : new int[]{R.id.a, R.id.b, R.id.c, R.id.d}) {
            tap(tournament, id);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Network error: the operation failed.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            idle();
            assertFalse(dialog.isShowing());
        }
        tap(tournament, R.id.backBt);
        assertTrue(tournament.isFinishing());
    }

    @Test
    public void mapOpensWithTheBankAsBalanceAndLoadsTheBuildings() throws Exception {
        openMap(5000);
        assertEquals(" 5000$", text(map, R.id.findBank));
        assertEquals("0x", text(map, R.id.building1Count));
        assertEquals(" 0/min", text(map, R.id.minutelyEarnings));
        // A price of 2000 before any sale means a type 2 building, since a building starts at 1000
        // times its type.
        Dialog last = select(26, 29); // the 378th building
        assertEquals("(29,26)", text(last, R.id.buildCoordTxt));
        assertEquals("Price: 2000", text(last, R.id.buildPriceTxt));
    }

    @Test
    public void buyingABuildingIsRecordedAndChangesBalanceCountsAndEarnings() throws Exception {
        openMap(5000);
        Dialog building = select(0, 1);
        assertEquals("Level: 1", text(building, R.id.buildLevelTxt));
        assertEquals("Price: 1000", text(building, R.id.buildPriceTxt));
        assertEquals("Rent: 10/min", text(building, R.id.buildRentTxt));
        assertEquals("Owner: (0LvL)", text(building, R.id.buildOwnerTxt));
        assertEquals("Successfully bought!", buy(0, 1));
        assertEquals(" 4000$", text(map, R.id.findBank));
        assertEquals("1x", text(map, R.id.building1Count));
        assertEquals(" 10/min", text(map, R.id.minutelyEarnings));
        assertEquals("Owner: Unknown(1LvL)", text(building, R.id.buildOwnerTxt));
        assertEquals(View.INVISIBLE, building.findViewById(R.id.buyBotton).getVisibility());
        // The sale raised the level to 2 and doubled price and rent to 2000 and 20; the owner is
        // the hero, Unknown at level 1, and cell 0,1 is the first building in the server's list.
        assertTrue(post("requestType=haritaGuncelle&playGameID=x&playerHighestLevel=1&playGameNick=x")
                .startsWith("0,1;2;2000;20;Unknown;1;Unknown*"));
    }

    @Test
    public void earningsAddUpEachMinuteAndCollectMovesThemToTheBalance() throws Exception {
        openMap(5000);
        buy(0, 1);
        // Each wait is just over a minute and adds one rent of 10, giving 10 and then 20; collect
        // adds the 20 to the 4000 left after the purchase, giving 4020.
        wait(60010);
        assertEquals(" 10$", text(map, R.id.collectableMoney));
        wait(60010);
        assertEquals(" 20$", text(map, R.id.collectableMoney));
        map.findViewById(R.id.collectCoins).performClick();
        until(() -> text(map, R.id.collectableMoney).equals(" 0$"));
        assertEquals(" 4020$", text(map, R.id.findBank));
    }

    @Test
    public void withdrawMovesTheAmountIntoTheHerosCashOnReturn() throws Exception {
        openMap(5000);
        withdraw("2000");
        until(map::isFinishing);
        // The withdrawal reaches the hero on resume: the bank falls from 5000 to 3000, and cash is
        // 2000 plus the 0.5 already held.
        game.pause().resume();
        assertEquals(3000, MainTab.hero.income, 0);
        assertEquals(2000.5, MainTab.hero.money, 0);
    }

    @Test
    public void amountsWithAZeroAfterThePointKeepTheirDigits() throws Exception {
        openMap(1080.05);
        assertEquals(" 1080.05$", text(map, R.id.findBank));
        withdraw("30.05");
        until(map::isFinishing);
        java.lang.reflect.Field withdrawn = GameServer.class.getDeclaredField("withdrawn");
        withdrawn.setAccessible(true);
        // The server's private record must hold 30.05 exactly, its zero kept through the request
        // body.
        assertEquals("[30.05]", ((java.util.Map<?, ?>) withdrawn.get(server)).values().toString());
        game.pause().resume();
        // 0.5 held plus 30.05 withdrawn makes 30.55; the tolerance covers double rounding.
        assertEquals(30.55, MainTab.hero.money, 1e-9);
    }

    @Test
    public void leaderboardShowsTheTopAndOnesOwnRowAndTheAnnouncementItsMinutes() throws Exception {
        openMap(5000);
        buy(0, 1);
        map.findViewById(R.id.crownLeader).performClick();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.user1Rank) != null);
        Dialog board = ShadowDialog.getLatestDialog();
        assertEquals("RULER", text(board, R.id.user1Rank));
        assertEquals("    Unknown    ", text(board, R.id.user1Nick));
        // The hero is the only owner, with the doubled rent of 20; being inside the top ten, the
        // hero's own row stays empty.
        assertEquals("20/min", text(board, R.id.user1Income));
        assertEquals("", text(board, R.id.user11Nick));
        map.findViewById(R.id.tutorialMark).performClick();
        Dialog news = ShadowDialog.getLatestDialog();
        assertEquals(" Announcements: Welcome to the city map 60 mins left", text(news, R.id.announcENG));
        assertEquals(View.GONE, news.findViewById(R.id.announcTR).getVisibility());
    }

    @Test
    public void buyIsRefusedOverQuotaWithoutMoneyAndAgainstAShieldedOwner() throws Exception {
        // Big at level 3 owns 0,1 and Mid at level 2 owns 1,1, each cell's price and rent already
        // doubled.
        rival("Big", 3, "0,1");
        rival("Mid", 2, "1,1");
        openMap(2500);
        // The hero is at level 1, and 3 is more than twice 1.
        assertEquals("The owner is shielded: their level is more than twice yours.", buy(0, 1));
        assertEquals("Not enough balance.", buy(1, 2)); // a type 4 building: 4000
        assertEquals(" 2500$", text(map, R.id.findBank));
        // Mid's purchase doubled this type 1 cell to 2000, so 2500 leaves 500.
        assertEquals("Successfully bought!", buy(1, 1)); // owner level 2: twice one's own is allowed
        assertEquals(" 500$", text(map, R.id.findBank));
        assertEquals("You own as many buildings as your level allows.", buy(5, 1));
        assertEquals(View.INVISIBLE, select(1, 1).findViewById(R.id.buyBotton).getVisibility());
    }

    @Test
    public void leaderboardAddsOnesOwnRowBelowTheTopTen() throws Exception {
        // All eleven players have income 0 and the hero registers last, when the map opens, so the
        // hero ranks eleventh.
        for (int i = 1; i <= 10; i++) rival("P" + i, 1, null); // ties keep the order of arrival
        openMap(0);
        map.findViewById(R.id.crownLeader).performClick();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.user1Rank) != null);
        Dialog board = ShadowDialog.getLatestDialog();
        assertEquals("11.", text(board, R.id.user11Rank));
        assertEquals("    Unknown    ", text(board, R.id.user11Nick));
        assertTrue(((View) board.findViewById(R.id.user11Rank).getParent()).getBackground() != null);
        assertNull(((View) board.findViewById(R.id.user10Rank).getParent()).getBackground());
    }

    @Test
    public void withdrawRefusesBadAmountsAndTheBalanceReturnsToTheBankOnce() throws Exception {
        openMap(5000);
        // An amount over the 5000 bank, zero and a lone point all get the same warning.
        for (String amount : new String[]{"5001", "0", "."}) {
            withdraw(amount);
            assertEquals("Not enough balance.", text(ShadowDialog.getLatestDialog(), R.id.editWarningText));
        }
        buy(0, 1);
        tap(map, R.id.backBt);
        assertTrue(map.isFinishing());
        game.pause().resume();
        assertEquals(4000, MainTab.hero.income, 0);
        MainTab.hero.addIncome(1000); // as the gamble's collect does
        // The next resume adds the 1000 without returning the map's balance again: 4000 plus 1000
        // is 5000, and cash stays at 0.5.
        game.pause().resume();
        assertEquals(5000, MainTab.hero.income, 0);
        assertEquals(0.5, MainTab.hero.money, 0);
    }
}
