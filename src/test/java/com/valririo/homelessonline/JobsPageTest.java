/*
 * Drives the jobs page of the game screen under Robolectric and checks paid jobs, the Wake Up job
 * and the slot machine against the player state. Each test starts a game through the base class
 * and opens a page with open. It then reads the static MainTab.hero, the screen's labels and the
 * toasts. work taps a job row. spin hooks the prize label and then taps the slot button, so the
 * reel positions are captured at the moment the prize text changes. reel reads which symbol a reel
 * shows.
 */
package com.valririo.homelessonline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** MainTab's jobs page (JobsFragment): the job list, Wake Up and the gamble. */
public class JobsPageTest extends GameTestBase {

    /** Taps the job list's row at the given position. */
    static void work(JobsActivity jobs, int position) {
        // The row view is built through the adapter rather than taken as a laid-out child, so any
        // position works without a layout pass. The position is passed both as position and as id.
        ListView list = jobs.findViewById(R.id.JobsList);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Every tap helper calls idle at once, so a caller can assert on toasts, labels and the
        // day count right after the click.
        idle();
    }

    /**
     * The payout checks compare these displayed-child indices, which run 0 to 2.
     */
    static int reel(GambleActivity g, int id) {
        return ((ViewFlipper) g.findViewById(id)).getDisplayedChild();
    }

    /** Spins and lets the reels stop; returns the symbols shown when the prize is paid. */
    static int[] spin(final GambleActivity g) {
        // The watcher below fills this array, so it holds the reels as they were when the prize
        // text last changed, not as they were when the spin button returned.
        final int[] shown = new int[3];
        ((TextView) g.findViewById(R.id.Prize)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            // This runs on each change of the prize label, so these reads give the symbols
            // standing when the prize was updated.
            public void afterTextChanged(Editable s) {
                shown[0] = reel(g, R.id.view_flipper1);
                shown[1] = reel(g, R.id.view_flipper2);
                shown[2] = reel(g, R.id.view_flipper3);
            }
        });
        tap(g, R.id.slotButton);
        // The array is returned before the reels stop, and the caller reads it only after letting
        // time pass.
        return shown;
    }

    @Test
    public void aJobPaysAndCostsADayUnlessItsRequirementsAreMissing() {
        MainTab tab = startGame();
        // Health 100 shows the first job's cost (100 to 95) without falling below 60.
        MainTab.hero.health = 100;
        JobsActivity jobs = open(tab, 1, R.id.jobsImage, JobsActivity.class);
        work(jobs, 0); // Beg: pays 1, costs 5 hunger and 5 health
        // Starting cash is 0.5, so one Beg paying 1 gives 1.5.
        assertEquals("Cash: 1.5$", text(jobs, R.id.cashh));
        assertEquals("95/ 300", text(jobs, R.id.cHp));
        assertEquals("55/ 300", text(jobs, R.id.cHng));
        assertEquals(1, MainTab.hero.dayOfYear);
        // The first job shows no warning, because health was 100 and hunger 60 before it. Hunger
        // is 55 afterwards, yet only the next job warns, so the check uses the stats from before
        // the job.
        assertEquals(0, ShadowToast.shownToastCount());
        work(jobs, 0); // below 60: warned, and the job still runs
        assertEquals(jobs.getString(R.string.Careful), toast());
        assertEquals("Cash: 2.5$", text(jobs, R.id.cashh));
        // A refused job changes nothing: cash, health and the day count stay as they were after
        // the second Beg.
        work(jobs, 1); // Wash cars needs shoes
        assertEquals("You need:\n Shoes\n", toast());
        assertEquals("Cash: 2.5$", text(jobs, R.id.cashh));
        assertEquals("90/ 300", text(jobs, R.id.cHp));
        assertEquals(2, MainTab.hero.dayOfYear);
        // This brings money to 0.3 below Integer.MAX_VALUE. Beg's pay of 1 would pass that value,
        // and the assertion expects money held at exactly Integer.MAX_VALUE.
        MainTab.hero.addMoney(Integer.MAX_VALUE - MainTab.hero.money - 0.3); // a fortune just below the cap
        work(jobs, 0);
        assertEquals(Integer.MAX_VALUE, MainTab.hero.money, 0);
    }

    @Test
    public void crimeJobsListTheEightCategoryOneJobsAndPayOnceTheirItemsAreBought() {
        MainTab tab = startGame();
        JobsActivity crimes = open(tab, 1, R.id.crimeJobsImage, CrimeJobsActivity.class);
        // ShopsTest.list lays out the rows, so getChildAt below returns all eight.
        ListView list = ShopsTest.list(crimes, R.id.JobsList);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            rows.append(ShopsTest.rowText(list.getChildAt(i), R.id.textView1)).append(' ')
                    .append(ShopsTest.rowText(list.getChildAt(i), R.id.textView2)).append(", ");
        }
        assertEquals("Steal a bicycle 30$, Rob people 75$, Steal a car 200$, Sell weed 400$, Sell dope 800$, "
                + "Kidnap 1200$, Terminate a target 3000$, Rob a bank 9000$, ", rows.toString());
        // The first crime is refused: cash stays 0.5 and the day count stays 0.
        work(crimes, 0);
        assertEquals("You need:\n Shoes\n Knife\n Pickpocket thief skills\n", toast());
        assertEquals("Cash: 0.5$", text(crimes, R.id.cashh));
        assertEquals(0, MainTab.hero.dayOfYear);
        // These indices match the three missing items as the shop tests buy them: vehicles[1] is
        // Shoes, weapons[0] is the Knife and skills[8] is the pickpocket skill.
        MainTab.hero.vehicles[1].done = true;
        MainTab.hero.weapons[0].done = true;
        MainTab.hero.skills[8].learned = true;
        // Starting from 60 health and 60 hunger, a cost of 11 leaves 49 of each.
        work(crimes, 0); // pays 30, costs 11 hunger and 11 health
        assertEquals("Cash: 30.5$", text(crimes, R.id.cashh));
        assertEquals("49/ 300", text(crimes, R.id.cHp));
        assertEquals("49/ 300", text(crimes, R.id.cHng));
        assertEquals(1, MainTab.hero.dayOfYear);
    }

    @Test
    public void wakeUpRevealsTheMissionForItsPriceThenRestartsOneLevelHigher() {
        MainTab tab = startGame();
        JobsActivity jobs = open(tab, 1, R.id.jobsImage, JobsActivity.class);
        // Row 13 is Wake Up. With 0.5 cash it refuses and names its price.
        work(jobs, 13);
        assertEquals("You need: 4000000$ ", toast());
        // 0.5 plus 3999999.5 is exactly the price of 4000000, so the next tap pays it all and
        // leaves 0.
        MainTab.hero.addMoney(3999999.5);
        work(jobs, 13);
        assertEquals(jobs.getString(R.string.RevealTheMission), toast());
        assertEquals(0, MainTab.hero.money, 0);
        // A third tap after the reveal starts a new game screen one level higher.
        work(jobs, 13);
        MainTab higher = next(tab, MainTab.class);
        assertEquals(2, Player.difficulty);
        // The stat ceiling at difficulty 2 is 600, twice the 300 of the first level.
        assertEquals(600, MainTab.maxStat);
        assertEquals(18, MainTab.hero.year);
        jobs = open(higher, 1, R.id.jobsImage, JobsActivity.class);
        assertEquals("60/ 600", text(jobs, R.id.cHp));
        work(jobs, 13);
        // The Wake Up price is now 16000000, four times the 4000000 asked before.
        assertEquals("You need: 16000000$ ", toast());
    }

    @Test
    public void gambleSpinsForAnAdultWithCashAndCollectsPrizesFrom1000() throws Exception {
        // savedPrize is static. Setting it before the screen opens makes the prize label show 1000
        // at once, and reopening after a change picks up the new value.
        GambleActivity.savedPrize = 1000; // left by an earlier visit
        MainTab tab = startGame();
        GambleActivity g = open(tab, 1, R.id.gambleImage, GambleActivity.class);
        assertEquals("1000", text(g, R.id.Prize));
        // The bet starts at 100, and plus and minus move it one step along the ladder checked in
        // betLadderStepsAndStopsAtItsEnds.
        tap(g, R.id.plusButton);
        assertEquals("200", text(g, R.id.bett));
        tap(g, R.id.minusButton);
        assertEquals("100", text(g, R.id.bett));
        // The first refusal comes while the hero is still 18. With year set to 20, the next
        // refusal is for cash: 0.5 against a bet of 100.
        tap(g, R.id.slotButton);
        assertEquals(g.getString(R.string.gambleWarn), toast());
        MainTab.hero.year = 20;
        tap(g, R.id.slotButton);
        assertEquals(g.getString(R.string.nomoney), toast());
        // 0.5 plus 99.5 covers the bet of 100 exactly, so the spin leaves cash at 0.0.
        MainTab.hero.addMoney(99.5);
        int[] shown = spin(g);
        // the draw that gives reel 2 twenty-seven spins and reel 3 twenty-eight, so reel 3's count runs out first
        for (String[] set : new String[][]{{"reel2Spins", "27"}, {"reel2Step", "9"}, {"reel2Delay", "9"}, {"reel3Spins", "28"}, {"reel3Step", "8"}, {"reel3Delay", "8"}}) {
            // The fields are private, so setAccessible is needed before setInt can change them on
            // this instance.
            java.lang.reflect.Field field = GambleActivity.class.getDeclaredField(set[0]);
            field.setAccessible(true);
            field.setInt(g, Integer.parseInt(set[1]));
        }
        // The bet and one day are taken as soon as the spin starts, before any reel stops.
        assertEquals("Cash: 0.0$", text(g, R.id.cashh));
        assertEquals(1, MainTab.hero.dayOfYear);
        wait(6000);
        // The reels as they stand now equal the ones captured when the prize changed, so the prize
        // was set from the final symbols.
        assertArrayEquals(new int[]{reel(g, R.id.view_flipper1), reel(g, R.id.view_flipper2), reel(g, R.id.view_flipper3)}, shown);
        // alike is a symbol shown at least twice, or -1 when all three differ. For example, reels
        // 1, 0, 1 give alike = 1.
        int alike = shown[0] == shown[1] || shown[0] == shown[2] ? shown[0] : shown[1] == shown[2] ? shown[1] : -1;
        // This mirrors the table for a bet of 100. Three of symbol s pay 600 + 200·s, so s = 0, 1
        // or 2 gives 600, 800 or 1000. A pair of 2 pays 200, any other pair pays 50, and no pair
        // pays 0.
        int payout = shown[0] == shown[1] && shown[1] == shown[2] ? 600 + 200 * alike
                : alike == 2 ? 200 : alike >= 0 ? 50 : 0;
        assertEquals("" + (1000 + payout), text(g, R.id.Prize));
        // A prize of at least 1000 is collected whole: it goes into the bank label and into
        // income, and the prize resets to 0.
        tap(g, R.id.collectButton);
        assertEquals(g.getString(R.string.collectText), toast());
        assertEquals("Bank account: " + (1000.0 + payout) + "$", text(g, R.id.findBank));
        assertEquals("0", text(g, R.id.Prize));
        // A prize of 0 is below the threshold, so the second collect only warns.
        tap(g, R.id.collectButton);
        assertEquals(g.getString(R.string.collectWarn), toast());
        assertEquals(1000.0 + payout, MainTab.hero.income, 0);
    }

    @Test
    public void requirementsTakeHousingAtOrAboveItsTierAndOtherItemsAtTheirExactTier() {
        MainTab tab = startGame();
        JobsActivity jobs = open(tab, 1, R.id.jobsImage, JobsActivity.class);
        Player hero = MainTab.hero;
        hero.housing[1].done = true; // basement, tier 1
        hero.vehicles[2].done = true; // bicycle, tier 2
        hero.skills[1].learned = true; // masonry, level 3
        hero.weapons[1].done = true; // gun, tier 2
        // The basement (tier 1) meets housing tier 1 and the tier 2 bicycle meets the bicycle,
        // leaving shoes and mathematics. Masonry does not count as mathematics.
        work(jobs, 3); // Deliveryman: housing 1, shoes and bicycle, basic mathematics
        assertEquals("You need:\n Shoes\n Basic mathematics\n", toast());
        work(jobs, 6); // Bank clerk: housing 2, shoes and car, school, driving license
        // The basement's tier 1 is below the apartment's tier 2, so housing appears in the list,
        // followed by the other four items.
        assertEquals("You need:\n Rent Apartment\n Shoes\n Car\n Study at school\n Driving license\n", toast());
        // Job 14 needs a knife, and the tier 2 gun does not cover it, because items other than
        // housing must match their tier exactly.
        assertEquals("You need:\n Shoes\n Knife\n Pickpocket thief skills\n", hero.describeRequirements(hero.jobs[14].requirements));
        hero.housing[1].done = false;
        // The condo at tier 4 is above housing tier 1, and shoes and mathematics complete the
        // Deliveryman list.
        hero.housing[4].done = true; // condo, tier 4
        hero.vehicles[1].done = true;
        hero.skills[0].learned = true;
        work(jobs, 3);
        // Deliveryman pays 50, taking cash from 0.5 to 50.5.
        assertEquals("Cash: 50.5$", text(jobs, R.id.cashh));
        // describeRequirements returns Okay when nothing is missing.
        assertEquals("Okay", hero.describeRequirements(hero.jobs[3].requirements));
    }

    @Test
    public void eachJobPassesADayAYearAfter366AndEitherLowStatWarns() {
        MainTab tab = startGame();
        JobsActivity jobs = open(tab, 1, R.id.jobsImage, JobsActivity.class);
        MainTab.hero.dayOfYear = 364;
        MainTab.hero.health = 59;
        // From day 364 one job reaches day 365, still in year 18. Health of 59 before the job
        // gives the one warning.
        work(jobs, 0);
        assertEquals(365, MainTab.hero.dayOfYear);
        assertEquals(18, MainTab.hero.year);
        assertEquals(1, ShadowToast.shownToastCount());
        MainTab.hero.health = 300; // hunger alone is low now (55)
        // After day 365 the next job resets the day to 0 and adds a year. Hunger of 55 before the
        // job gives the second warning.
        work(jobs, 0);
        assertEquals(0, MainTab.hero.dayOfYear);
        assertEquals(19, MainTab.hero.year);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(jobs.getString(R.string.Careful), toast());
    }

    @Test
    public void payoutTableAndCollectThreshold() {
        GambleActivity.savedPrize = 999;
        MainTab tab = startGame();
        GambleActivity g = open(tab, 1, R.id.gambleImage, GambleActivity.class);
        // Setting the bet straight to 101 shows which prizes scale with it. 1010, 808, 606 and 202
        // are 10, 8, 6 and 2 times 101, while a pair other than 2 pays a flat 50.
        g.bet = 101;
        int[][] reels = {{2, 2, 2}, {1, 1, 1}, {0, 0, 0}, {2, 1, 2}, {0, 2, 2}, {1, 1, 2},
                {2, 0, 0}, {1, 0, 1}, {0, 0, 1}, {2, 1, 0}, {0, 1, 2}};
        int[] pays = {1010, 808, 606, 202, 202, 50, 50, 50, 50, 0, 0};
        for (int i = 0; i < reels.length; i++) {
            ((ViewFlipper) g.findViewById(R.id.view_flipper1)).setDisplayedChild(reels[i][0]);
            ((ViewFlipper) g.findViewById(R.id.view_flipper2)).setDisplayedChild(reels[i][1]);
            ((ViewFlipper) g.findViewById(R.id.view_flipper3)).setDisplayedChild(reels[i][2]);
            // The flippers set above decide each result, so calculatePayout is tested here without
            // spinning.
            assertEquals("reels " + i, pays[i], g.calculatePayout(101));
        }
        // 999 is one short of the threshold, so collect warns and leaves both prize and income
        // unchanged.
        tap(g, R.id.collectButton);
        assertEquals(g.getString(R.string.collectWarn), toast());
        assertEquals("999", text(g, R.id.Prize));
        assertEquals(0, MainTab.hero.income, 0);
        GambleActivity.savedPrize = 1000;
        // Reopening picks up the new savedPrize of 1000, which is enough to collect.
        g = open(tab, 1, R.id.gambleImage, GambleActivity.class);
        tap(g, R.id.collectButton);
        assertEquals(1000, MainTab.hero.income, 0);
    }

    @Test
    public void betLadderStepsAndStopsAtItsEnds() {
        MainTab tab = startGame();
        GambleActivity g = open(tab, 1, R.id.gambleImage, GambleActivity.class);
        // Minus at the bottom keeps the bet at 100.
        tap(g, R.id.minusButton);
        assertEquals("100", text(g, R.id.bett));
        StringBuilder up = new StringBuilder();
        StringBuilder down = new StringBuilder();
        // 22 taps cover the 21 steps from 100 to 100000, plus one more to show the top holds.
        for (int i = 0; i < 22; i++) {
            tap(g, R.id.plusButton);
            up.append(text(g, R.id.bett)).append(' ');
        }
        for (int i = 0; i < 22; i++) {
            tap(g, R.id.minusButton);
            down.append(text(g, R.id.bett)).append(' ');
        }
        // Steps are 100 up to 1000, then 3000 up to 10000, then 10000 up to 100000. Going down
        // retraces the same values.
        assertEquals("200 300 400 500 600 700 800 900 1000 4000 7000 10000 20000 30000 40000 50000 "
                + "60000 70000 80000 90000 100000 100000 ", up.toString());
        assertEquals("90000 80000 70000 60000 50000 40000 30000 20000 10000 7000 4000 1000 "
                + "900 800 700 600 500 400 300 200 100 100 ", down.toString());
    }
}
