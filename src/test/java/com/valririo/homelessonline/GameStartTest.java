/*
 * Checks that the menu's Play, with sign-in declined, opens MainTab on the first of five pager
 * pages with the profile already filled: health 60/ 300, age 18 Years 0 Days and a non-empty cash
 * text.
 */
package com.valririo.homelessonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;

import org.junit.Test;

public class GameStartTest extends GameTestBase {

    @Test
    public void playOpensTheGameWithFivePagesAndAFilledProfile() {
        MainTab tab = startGame();
        ViewPager pager = tab.findViewById(R.id.vpPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The profile fragment must have a view right after setup, because the text checks below
        // read it.
        assertNotNull(tab.profileFragment.getView());
        assertEquals("60/ 300", ((android.widget.TextView) tab.profileFragment.getView().findViewById(R.id.cHp)).getText().toString());
        assertEquals("18 Years 0 Days", ((android.widget.TextView) tab.profileFragment.getView().findViewById(R.id.findAge)).getText().toString());
        assertFalse(((android.widget.TextView) tab.profileFragment.getView().findViewById(R.id.findCash)).getText().toString().isEmpty());
    }
}
