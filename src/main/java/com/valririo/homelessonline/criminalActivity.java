package com.valririo.homelessonline;

/**
 * Crime-skill shop: specialActivity over the category 1 skills.
 */
public class criminalActivity extends specialActivity {
}
