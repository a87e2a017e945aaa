/*
 * Checks the shops reached from the activities and market pages: courses and skills, crime skills
 * and licences, housing, transport and weapons. It also checks how purchases hold as days pass and
 * across a reload. list lays out a ListView so its rows can be read as children, tapRow clicks one
 * as a player would, mark reads a row's checked, unchecked or study icon, and rowText reads a
 * label. Each test tops up MainTab.hero's money, buys through taps, and checks the mark, the toast
 * and the exact money left.
 */
package com.valririo.homelessonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 21 to 24: the shops of the activities and market pages, and the rules they rest on. */
public class ShopsTest extends GameTestBase {

    static ListView list(Activity shop, int id) {
        ListView list = shop.findViewById(id);
        // populateItems lays out every row, so getChildAt returns a view for each position.
        shadowOf(list).populateItems();
        return list;
    }

    /** Taps the row as the player does; returns it. */
    static View tapRow(ListView list, int position) {
        View row = list.getChildAt(position);
        // The row itself is passed as the clicked view. The same view is returned, so its mark can
        // be read after the click updates it.
        list.performItemClick(row, position, position);
        idle();
        return row;
    }

    /**
     * imageView2 is the row's status icon: unchecked, checked or study.
     */
    static int mark(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId();
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void educationSellsASkillOnceAndStartsACourseOnce() {
        MainTab tab = startGame();
        // With the 0.5 starting cash, money is now 35000.5.
        MainTab.hero.addMoney(35000);
        educationActivity edu = open(tab, 2, R.id.eduImage, educationActivity.class);
        ListView list = list(edu, R.id.eduList);
        assertEquals(5, list.getCount());
        View math = list.getChildAt(0);
        assertEquals("Basic mathematics", rowText(math, R.id.textView));
        assertEquals("100$", rowText(math, R.id.textView3));
        assertEquals(R.drawable.math, shadowOf(((ImageView) math.findViewById(R.id.marketItemImage)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.unchecked, mark(math));

        // Mathematics costs 100, so 35000.5 becomes 34900.5. A second tap is refused and charges
        // nothing.
        assertEquals(R.drawable.checked, mark(tapRow(list, 0)));
        assertTrue(MainTab.hero.skills[0].learned);
        assertEquals(34900.5, MainTab.hero.money, 0);
        tapRow(list, 0);
        assertEquals("You already have this.", toast());
        assertEquals(34900.5, MainTab.hero.money, 0);

        // Row 2 is a course. It charges 15000 (34900.5 to 19900.5), shows the study mark and names
        // a graduation age.
        assertEquals(R.drawable.study, mark(tapRow(list, 2)));
        assertTrue(toast().startsWith("You will graduate at 19"));
        assertEquals(19900.5, MainTab.hero.money, 0);
        assertEquals("Cash:" + ProfileFragment.formatCash(), text(edu, R.id.cashh));
        // One day later the course has 364 days left, so the second tap names them and charges
        // nothing.
        MainTab.hero.advanceDay();
        tapRow(list, 2);
        assertTrue(toast(), toast().startsWith("You are already attending this course.\n364 "));
        assertEquals(19900.5, MainTab.hero.money, 0);
        assertFalse(MainTab.hero.skills[2].learned);
        // Freshly built row views show the same marks, so the marks come from the hero's state and
        // not from the views that were tapped.
        assertEquals(R.drawable.study, mark(list.getAdapter().getView(2, null, list)));
        assertEquals(R.drawable.unchecked, mark(list.getAdapter().getView(3, null, list)));
    }

    @Test
    public void coursesEndWhenTheirDaysRunOut() {
        MainTab tab = startGame();
        MainTab.hero.addMoney(40000);
        educationActivity edu = open(tab, 2, R.id.eduImage, educationActivity.class);
        ListView list = list(edu, R.id.eduList);
        tapRow(list, 2);
        tapRow(list, 3);
        // After 364 days school is not yet finished.
        for (int day = 0; day < 364; day++) MainTab.hero.advanceDay();
        assertFalse(MainTab.hero.skills[2].learned);
        assertEquals(1096, MainTab.hero.universityDays);
        // The 365th day finishes school, while the second course keeps running and keeps the study
        // mark.
        MainTab.hero.advanceDay();
        assertTrue(MainTab.hero.skills[2].learned);
        assertEquals(0, MainTab.hero.schoolDays);
        assertFalse(MainTab.hero.skills[3].learned);
        assertEquals(R.drawable.checked, mark(list.getAdapter().getView(2, null, list)));
        assertEquals(R.drawable.study, mark(list.getAdapter().getView(3, null, list)));
        // 365 more days complete the college course, which then is the highest skill.
        for (int day = 0; day < 365; day++) MainTab.hero.advanceDay();
        assertTrue(MainTab.hero.skills[3].learned);
        assertEquals(0, MainTab.hero.schoolDays);
        assertEquals("Study at college", MainTab.hero.getTopSkillName());
        // A finished course becomes a bought skill and is refused like any other.
        tapRow(list, 2);
        assertEquals("You already have this.", toast());
    }

    @Test
    public void crimeSkillsAndLicencesAreBoughtOnceAndMeetJobRequirements() {
        MainTab tab = startGame();
        // Before any purchase, Steal a car lists both the pickpocket skill and the licence.
        String stealCar = MainTab.hero.describeRequirements(MainTab.hero.findJobByName("Steal a car").requirements);
        assertTrue(stealCar.contains("Pickpocket thief skills") && stealCar.contains("Driving license"));
        criminalActivity crime = open(tab, 2, R.id.criImage, criminalActivity.class);
        ListView crimes = list(crime, R.id.SpecialList);
        assertEquals(6, crimes.getCount());
        assertEquals("Pickpocket thief skills", rowText(crimes.getChildAt(3), R.id.textView));
        assertEquals("75$", rowText(crimes.getChildAt(3), R.id.textView3));
        // 0.5 cash cannot pay 75.
        tapRow(crimes, 3);
        assertEquals("Not enough money.", toast());
        assertFalse(MainTab.hero.skills[8].learned);
        MainTab.hero.addMoney(500);
        // 500.5 minus 75 leaves 425.5, and the second tap charges nothing.
        assertEquals(R.drawable.checked, mark(tapRow(crimes, 3)));
        tapRow(crimes, 3);
        assertEquals("You already have this.", toast());
        assertEquals(425.5, MainTab.hero.money, 0);

        specialActivity special = open(tab, 2, R.id.specImage, specialActivity.class);
        ListView licences = list(special, R.id.SpecialList);
        assertEquals("Driving license", rowText(licences.getChildAt(0), R.id.textView));
        // The licence costs 300, so 425.5 falls to 125.5.
        assertEquals(R.drawable.checked, mark(tapRow(licences, 0)));
        assertEquals(125.5, MainTab.hero.money, 0);
        stealCar = MainTab.hero.describeRequirements(MainTab.hero.findJobByName("Steal a car").requirements);
        assertFalse(stealCar.contains("Pickpocket thief skills") || stealCar.contains("Driving license"));
        assertTrue(stealCar.contains("Novice weapon skills"));
    }

    @Test
    public void housingRentsAddThirtyDaysAndHousesAreBoughtOnce() {
        MainTab tab = startGame();
        MainTab.hero.addMoney(50000);
        LadgingActivity housing = open(tab, 3, R.id.ladgImage, LadgingActivity.class);
        ListView list = list(housing, R.id.ladgingList);
        assertEquals(6, list.getCount());
        // Row 0 is already checked at the start of a game.
        assertEquals(R.drawable.checked, mark(list.getChildAt(0)));
        assertEquals("Rent Basement", rowText(list.getChildAt(1), R.id.textView));
        assertEquals("70$", rowText(list.getChildAt(1), R.id.textView3));
        assertEquals(R.drawable.checked, mark(tapRow(list, 1)));
        // Each basement rent adds 30 days, so two taps give 60 days and cost 140.
        tapRow(list, 1);
        assertEquals(60, MainTab.hero.basementRentDays);
        tapRow(list, 2);
        assertEquals(30, MainTab.hero.apartmentRentDays);
        assertEquals(R.drawable.checked, mark(tapRow(list, 3)));
        assertTrue(MainTab.hero.housing[3].done);
        // Two basement rents of 70, one apartment rent of 500 and the house at 40000 leave 9360.5,
        // which is too little for row 4.
        assertEquals(50000.5 - 140 - 500 - 40000, MainTab.hero.money, 0);
        tapRow(list, 3);
        assertEquals("You already have this.", toast());
        tapRow(list, 4);
        assertEquals("Not enough money.", toast());
        assertEquals(50000.5 - 140 - 500 - 40000, MainTab.hero.money, 0);
    }

    @Test
    public void rentCountsDownADayAtATimeAndEndsAtZero() {
        MainTab tab = startGame();
        MainTab.hero.addMoney(2000);
        LadgingActivity housing = open(tab, 3, R.id.ladgImage, LadgingActivity.class);
        ListView list = list(housing, R.id.ladgingList);
        // The basement is rented once (30 days) and the apartment twice (60 days).
        tapRow(list, 1);
        tapRow(list, 2);
        tapRow(list, 2);
        for (int day = 0; day < 29; day++) MainTab.hero.advanceDay();
        assertEquals(1, MainTab.hero.basementRentDays);
        assertEquals(31, MainTab.hero.apartmentRentDays);
        assertTrue(MainTab.hero.housing[1].done);
        // On day 30 the basement reaches 0 and is no longer held, while the apartment still has 30
        // days.
        MainTab.hero.advanceDay();
        assertEquals(0, MainTab.hero.basementRentDays);
        assertFalse(MainTab.hero.housing[1].done);
        assertTrue(MainTab.hero.housing[2].done);
        // 31 days against 30 remaining: the count stops at 0 and the apartment is given up.
        for (int day = 0; day < 31; day++) MainTab.hero.advanceDay();
        assertEquals(0, MainTab.hero.apartmentRentDays);
        assertFalse(MainTab.hero.housing[2].done);
    }

    @Test
    public void transportAndWeaponsAreBoughtOnceAndRefusedWhenUnaffordable() {
        MainTab tab = startGame();
        MainTab.hero.addMoney(60);
        transportActivity transport = open(tab, 3, R.id.transImage, transportActivity.class);
        ListView vehicles = list(transport, R.id.ladgingList);
        // Shoes cost 40, leaving 20.5 of the 60.5, which is not enough for the bicycle in row 2.
        assertEquals(7, vehicles.getCount());
        assertEquals("Shoes", rowText(vehicles.getChildAt(1), R.id.textView));
        assertEquals("40$", rowText(vehicles.getChildAt(1), R.id.textView3));
        assertEquals(R.drawable.checked, mark(tapRow(vehicles, 1)));
        assertTrue(MainTab.hero.vehicles[1].done);
        tapRow(vehicles, 1);
        assertEquals("You already have this.", toast());
        tapRow(vehicles, 2);
        assertEquals("Not enough money.", toast());
        assertFalse(MainTab.hero.vehicles[2].done);

        weaponActivity weapons = open(tab, 3, R.id.gunImage, weaponActivity.class);
        ListView list = list(weapons, R.id.ladgingList);
        assertEquals(6, list.getCount());
        assertEquals("Knife", rowText(list.getChildAt(0), R.id.textView));
        assertEquals(R.drawable.knife, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.marketItemImage)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.checked, mark(tapRow(list, 0)));
        assertTrue(MainTab.hero.weapons[0].done);
        tapRow(list, 0);
        assertEquals("You already have this.", toast());
        // The knife took the last 20 and left 0.5.
        assertEquals(0.5, MainTab.hero.money, 0);
        tapRow(list, 1);
        assertEquals("Not enough money.", toast());
        assertFalse(MainTab.hero.weapons[1].done);
    }

    @Test
    public void boughtSkillsAndARunningCourseSurviveSaveAndLoad() {
        MainTab tab = startGame();
        // 15400.5 pays 100 for mathematics, 15000 for school and 300 for the licence, leaving 0.5.
        MainTab.hero.addMoney(15400);
        educationActivity edu = open(tab, 2, R.id.eduImage, educationActivity.class);
        ListView list = list(edu, R.id.eduList);
        tapRow(list, 0);
        tapRow(list, 2);
        MainTab.hero.advanceDay();
        // The licence shop is opened from the activities fragment and built from the started
        // intent, so this test holds its controller.
        tab.activitiesFragment.getView().findViewById(R.id.specImage).performClick();
        ActivityController<specialActivity> special =
                Robolectric.buildActivity(specialActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
        tapRow(list(special.get(), R.id.SpecialList), 0);
        // The shop is paused before the game starts again, and the reload below expects every
        // purchase, this one included.
        special.pause();

        // The second startGame must bring back the bought skills, the running course with 364 days
        // left and the 0.5 cash.
        MainTab loaded = startGame();
        assertTrue(MainTab.hero.findSkillByName("Basic mathematics").learned);
        assertTrue(MainTab.hero.findSkillByName("Driving license").learned);
        assertFalse(MainTab.hero.findSkillByName("Study at school").learned);
        assertEquals(364, MainTab.hero.schoolDays);
        assertEquals(0.5, MainTab.hero.money, 0);
        list = list(open(loaded, 2, R.id.eduImage, educationActivity.class), R.id.eduList);
        assertEquals(R.drawable.checked, mark(list.getChildAt(0)));
        assertEquals(R.drawable.study, mark(list.getChildAt(2)));
    }
}
