package com.valririo.homelessonline;

/**
 * Weapon shop: transportActivity over hero.weapons.
 */
public class weaponActivity extends transportActivity {
}
