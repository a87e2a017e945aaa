/*
 * Runs the main game screen: in onCreate it either rebuilds the saved Player from
 * SharedPreferences or starts a fresh one, then hosts five fragment pages in a ViewPager that is
 * kept in step with a bottom navigation bar. It also drives a banner ad, an interstitial and a
 * rewarded video, and it queues achievement unlocks that go to Play Games when the client is
 * connected. The game is saved on every pause. The restart methods set static flags such as
 * restarting and showAdOnRestart and then relaunch this activity, and the new instance's onCreate
 * reads and clears those flags, so the flags must be set before startActivity.
 */
package com.valririo.homelessonline;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.publisher.VunglePub;

/**
 * Receives the rewarded video callbacks because createRewardedVideo registers the current instance
 * as the listener. The static fields stay alive across recreations of this activity within one
 * process, while the instance fields start over each time.
 */
public class MainTab extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Set in onCreate. The pager adapter, the static ad helpers and the delayed reward dialog all
     * reach the activity through this field, so none of them may run before onCreate has assigned
     * it.
     */
    public static MainTab instance;
    public static Context appContext;
    /**
     * When true, the next onCreate ignores the saved game and builds a fresh Player, then clears
     * the flag so later recreations load the save again.
     */
    public static boolean restarting = false;
    /**
     * Set by restartAfterDeath. The next onCreate shows the interstitial 800 ms after it starts
     * and then clears the flag.
     */
    public static boolean showAdOnRestart = false;
    /**
     * Static so that an ad already loaded survives a restart. onCreate creates one only while this
     * field is null.
     */
    public static InterstitialAd interstitialAd;
    public static RewardedVideoAd rewardedVideoAd;
    public static Resources resources;
    public static boolean adsEnabled = false;
    public static Player hero;
    public static int maxStat;
    public final VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Plays at most one stream at a time. It is released in onDestroy, so it cannot be used after
     * this activity is destroyed.
     */
    public SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    public VersusFragment versusFragment;
    public JobsFragment jobsFragment;
    public BottomNavigationView bottomNav;
    public ActivitiesFragment activitiesFragment;
    public ProfileFragment profileFragment;
    public MarketFragment marketFragment;
    Menu menu;
    ViewPager viewPager;
    int currentPage = 1;
    /**
     * Both item ids are written by navListener, so after a page change they hold the id of the nav
     * item for that page.
     */
    int selectedItemId;
    int lastItemId;
    TextView nameView;
    boolean alreadyRescued;
    AdView adView;
    RewardDialog rewardDialog;
    Toast toast;
    int clickSoundId;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    // Each row: achievement id, then its state ("" locked, "1" earned, "11" submitted)
    String[][] rewardCodes = new String[9][2];
    /**
     * When true, onPostResume sends the app back to MainActivity in a cleared task.
     */
    boolean restartOnResume = false;
    FragmentPagerAdapter pagerAdapter;
    private AdRequest adRequest;
    /**
     * Maps each of the five menu ids to pager pages 0 to 4 and returns true so the item shows as
     * selected. An id that is not listed returns false and leaves the page unchanged. A click
     * fired from onPageSelected ends up here with the page that is already current, and ViewPager
     * does not call onPageSelected again for that page, so the round trip stops.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            boolean bReturn = false;
            selectedItemId = item.getItemId();
            lastItemId = item.getItemId();
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    bReturn = true;
                    viewPager.setCurrentItem(0);
                    break;

                case R.id.navigation_dashboard:
                    bReturn = true;
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.navigation_notifications:
                    bReturn = true;
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.navigation_market:
                    bReturn = true;
                    viewPager.setCurrentItem(3);
                    break;
                case R.id.navigation_versus:
                    bReturn = true;
                    viewPager.setCurrentItem(4);
                    break;
            }
            return bReturn;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // instance is assigned before the adapter, createInterstitial and createRewardedVideo run,
        // because all three read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab);

        instance = this;

        adView = (AdView) findViewById(R.id.adView);
        // The banner stays hidden until onAdLoaded makes it visible, and a failed load hides it
        // again.
        adView.setVisibility(View.GONE);
        adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdLoaded() {
                                     adView.setVisibility(View.VISIBLE);
                                 }

                                 @Override
                                 public void onAdFailedToLoad(int errorCode) {
                                     adView.setVisibility(View.GONE);
                                 }
                             }
        );

        prefs = getSharedPreferences("MyPrefsFile",
                MODE_PRIVATE);
        // A missing key leaves alreadyRescued false, the same as the default passed to getBoolean.
        if (prefs.contains("isAlreadyRescued")) {
            alreadyRescued = prefs.getBoolean("isAlreadyRescued", false);
        } else
            alreadyRescued = false;

        resources = getResources();
        clickSoundId = soundPool.load(MainTab.this, R.raw.fragclick, 1);
        appContext = getApplicationContext();

        String encodedTempName;
        String encodedTempSkills;
        String encodedTempCash;
        String encodedTempIncome;
        String encodedHungerLevel;
        String encodedHealthLevel;
        String encodedTempVehicles;
        String encodedTempHousing;
        String encodedTempWeapons;
        String encodedAgeDays;
        String encodedAgeYears;
        int tempAgeDays;
        int tempAgeYears;
        double tempCash;
        double tempIncome;
        int tempHungerlevel = 1;
        int tempHealthlevel = 1;
        String tempName;
        // A value of -1 stays in place whenever the matching record key is absent from the save.
        int tempHighSchoolRecord = -1;
        int tempUniversityRecord = -1;
        int tempCollegeRecord = -1;
        int tempDifficulty = 1;
        String tempSkills[];
        boolean tempSkillArray[];
        String tempVehicles[];
        boolean tempVehicleArray[];
        String tempHousing[];
        boolean tempHousingArray[];
        String tempWeapons[];
        boolean tempWeaponArray[];

        encodedTempName = prefs.getString("heroName", null);
        // The two levels are read early, and only when a saved name exists, because they decide
        // whether the saved hero can be loaded at all.
        if (encodedTempName != null) {
            encodedHungerLevel = prefs.getString("hungerlevel", "0");
            encodedHealthLevel = prefs.getString("healthlevel", "0");
            tempHungerlevel = Integer.parseInt(Player.decodeBase64(encodedHungerLevel));
            tempHealthlevel = Integer.parseInt(Player.decodeBase64(encodedHealthLevel));
        }

        // The save is loaded only when a name was stored, no restart is pending and both levels
        // are at least 1. For example, a stored hunger level of 0 makes this check fail, so the
        // else branch builds a new Player.
        if (encodedTempName != null &&
                !(restarting) &&
                (tempHungerlevel >= 1 &&
                        tempHealthlevel >= 1)) {
            // Each owned-items list is stored as Base64 text of comma-joined "1"/"0" flags written
            // by saveGame. For example, "1,0,1" becomes {true, false, true}. The array length
            // comes from the stored text, so it matches whatever count was saved.
            encodedTempWeapons = prefs.getString("weapon", null);
            encodedTempWeapons = Player.decodeBase64(encodedTempWeapons);
            tempWeapons = encodedTempWeapons.split(",");
            tempWeaponArray = new boolean[tempWeapons.length];

            for (int i = 0; i < tempWeapons.length; i++) {
                if (tempWeapons[i].equals("1"))
                    tempWeaponArray[i] = true;
                else
                    tempWeaponArray[i] = false;
            }

            encodedTempHousing = prefs.getString("lodging", null);
            encodedTempHousing = Player.decodeBase64(encodedTempHousing);
            tempHousing = encodedTempHousing.split(",");
            tempHousingArray = new boolean[tempHousing.length];

            for (int i = 0; i < tempHousing.length; i++) {
                if (tempHousing[i].equals("1"))
                    tempHousingArray[i] = true;
                else
                    tempHousingArray[i] = false;
            }

            encodedTempVehicles = prefs.getString("transport", null);
            encodedTempVehicles = Player.decodeBase64(encodedTempVehicles);
            tempVehicles = encodedTempVehicles.split(",");
            tempVehicleArray = new boolean[tempVehicles.length];

            for (int i = 0; i < tempVehicles.length; i++) {
                if (tempVehicles[i].equals("1"))
                    tempVehicleArray[i] = true;
                else
                    tempVehicleArray[i] = false;
            }

            encodedTempSkills = prefs.getString("skill", null);
            encodedTempSkills = Player.decodeBase64(encodedTempSkills);
            tempSkills = encodedTempSkills.split(",");
            tempSkillArray = new boolean[tempSkills.length];

            for (int i = 0; i < tempSkills.length; i++) {
                if (tempSkills[i].equals("1"))
                    tempSkillArray[i] = true;
                else
                    tempSkillArray[i] = false;
            }

            // Age, money and rent values are stored as Base64 text of their decimal form, and each
            // is parsed back to its numeric type.
            encodedAgeDays = prefs.getString("age_d", "0");
            encodedAgeDays = Player.decodeBase64(encodedAgeDays);
            tempAgeDays = Integer.parseInt(encodedAgeDays);

            encodedAgeYears = prefs.getString("age_y", "0");
            encodedAgeYears = Player.decodeBase64(encodedAgeYears);
            tempAgeYears = Integer.parseInt(encodedAgeYears);

            encodedTempCash = prefs.getString("cash", "0");
            encodedTempCash = Player.decodeBase64(encodedTempCash);
            tempCash = Double.parseDouble(encodedTempCash);

            encodedTempIncome = prefs.getString("bankaccount", "0");
            encodedTempIncome = Player.decodeBase64(encodedTempIncome);
            tempIncome = Double.parseDouble(encodedTempIncome);

            encodedHungerLevel = prefs.getString("hungerlevel", "0");
            encodedHungerLevel = Player.decodeBase64(encodedHungerLevel);
            tempHungerlevel = Integer.parseInt(encodedHungerLevel);

            encodedHealthLevel = prefs.getString("healthlevel", "0");
            encodedHealthLevel = Player.decodeBase64(encodedHealthLevel);
            tempHealthlevel = Integer.parseInt(encodedHealthLevel);

            encodedTempName = Player.decodeBase64(encodedTempName);
            tempName = encodedTempName;

            // Each of these optional keys is read only when it exists. A save without one keeps
            // the -1 default set above.
            if (prefs.contains("highschoolRecord")) {
                String encodedTempHighSchoolRecord = prefs.getString("highschoolRecord", "-1");
                encodedTempHighSchoolRecord = Player.decodeBase64(encodedTempHighSchoolRecord);
                tempHighSchoolRecord = Integer.parseInt(encodedTempHighSchoolRecord);
            }

            if (prefs.contains("collegeRecord")) {
                String encodedTempCollegeRecord = prefs.getString("collegeRecord", "-1");
                encodedTempCollegeRecord = Player.decodeBase64(encodedTempCollegeRecord);
                tempCollegeRecord = Integer.parseInt(encodedTempCollegeRecord);
            }

            if (prefs.contains("universityRecord")) {
                String encodedTempUniversityRecord = prefs.getString("universityRecord", "-1");
                encodedTempUniversityRecord = Player.decodeBase64(encodedTempUniversityRecord);
                tempUniversityRecord = Integer.parseInt(encodedTempUniversityRecord);
            }

            // A save without this key keeps difficulty 1.
            if (prefs.contains("char_lvl")) {
                String encodedTempDifficulty = prefs.getString("char_lvl", "1");
                encodedTempDifficulty = Player.decodeBase64(encodedTempDifficulty);
                tempDifficulty = Integer.parseInt(encodedTempDifficulty);
            }

            // Set before the Player is built, and read again for maxStat. For example level 2
            // gives maxStat 600.
            Player.startDifficulty = tempDifficulty;

            String remainingRentBasement = prefs.getString("rentRemainingDaysBasement", "0");
            remainingRentBasement = Player.decodeBase64(remainingRentBasement);
            int tempRemainingRentBasement = Integer.parseInt(remainingRentBasement);

            String remainingRentApartment = prefs.getString("rentRemainingDaysApartment", "0");
            remainingRentApartment = Player.decodeBase64(remainingRentApartment);
            int tempRemainingRentApartment = Integer.parseInt(remainingRentApartment);

            // Every value read above goes into this constructor, so its argument order has to
            // match the keys read above.
            hero = new Player(this, tempWeaponArray, tempVehicleArray, tempHousingArray, tempSkillArray, tempAgeDays, tempAgeYears, tempCash, tempIncome, tempName, tempHungerlevel, tempHealthlevel, tempRemainingRentBasement, tempRemainingRentApartment, tempHighSchoolRecord, tempCollegeRecord, tempUniversityRecord, tempDifficulty);

            maxStat = Player.startDifficulty * 300;

            nameView = (TextView) findViewById(R.id.findName);
            // Player.playerName is static, so it shows the name of the Player that was just built.
            nameView.setText(Player.playerName);
        } else {
            // With no usable save, the new Player starts at the current startDifficulty.
            // restarting is cleared here so the next recreation reads the save again.
            maxStat = Player.startDifficulty * 300;
            hero = new Player(this, Player.startDifficulty, 0.5);
            restarting = false;
            // The name view is filled only when the name is not the placeholder "Unknown".
            if (!(Player.playerName.equals("Unknown"))) {
                nameView = (TextView) findViewById(R.id.findName);
                nameView.setText(Player.playerName);
            }
        }

        // A new set of fragments is made for each activity instance, and TabPagerAdapter.getItem
        // hands out these fields.
        profileFragment = new ProfileFragment();
        jobsFragment = new JobsFragment();
        activitiesFragment = new ActivitiesFragment();
        marketFragment = new MarketFragment();
        versusFragment = new VersusFragment();

        bottomNav = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNav.setOnNavigationItemSelectedListener(navListener);
        menu = bottomNav.getMenu();

        viewPager = (ViewPager) findViewById(R.id.vpPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                soundPool.play(clickSoundId, 0.5f, 0.5f, 0, 0, 1);
                switch (position) {
                    case 0:
                        clearChecks();
                        bottomNav.getMenu().getItem(0).setChecked(true);
                        MainTab.this.findViewById(bottomNav.getMenu().getItem(0).getItemId()).performClick();
                        break;
                    case 1:
                        clearChecks();
                        bottomNav.getMenu().getItem(1).setChecked(true);
                        MainTab.this.findViewById(bottomNav.getMenu().getItem(1).getItemId()).performClick();
                        break;
                    case 2:
                        clearChecks();
                        bottomNav.getMenu().getItem(2).setChecked(true);
                        MainTab.this.findViewById(bottomNav.getMenu().getItem(2).getItemId()).performClick();
                        break;
                    case 3:
                        clearChecks();
                        bottomNav.getMenu().getItem(3).setChecked(true);
                        MainTab.this.findViewById(bottomNav.getMenu().getItem(3).getItemId()).performClick();
                        break;
                    case 4:
                        clearChecks();
                        bottomNav.getMenu().getItem(4).setChecked(true);
                        MainTab.this.findViewById(bottomNav.getMenu().getItem(4).getItemId()).performClick();
                        break;
                }
            }

            // Unchecks the items by their fixed indexes 0 to 4, so the menu needs at least five
            // items.
            public void clearChecks() {
                bottomNav.getMenu().getItem(0).setChecked(false);
                bottomNav.getMenu().getItem(1).setChecked(false);
                bottomNav.getMenu().getItem(2).setChecked(false);
                bottomNav.getMenu().getItem(3).setChecked(false);
                bottomNav.getMenu().getItem(4).setChecked(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Posting the call makes it run after onCreate returns, so the pager opens on page 0 and
        // the page listener above handles it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0);
            }
        });

        if (showAdOnRestart) {
            // The 800 ms delay lets the new screen show before the ad opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                    showAdOnRestart = false;
                }
            }, 800);
        }

        if (interstitialAd == null) {
            interstitialAd = createInterstitial();
            loadInterstitial();
        }

        // A client that is already connected is replaced with a new one built on this activity,
        // and its popups use this activity's content view.
        if (MainActivity.apiClient.isConnected()) {
            MainActivity.apiClient.disconnect();
            MainActivity.apiClient = new GoogleApiClient.Builder(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .setViewForPopups(findViewById(android.R.id.content))
                    .build();
            MainActivity.apiClient.connect();
        }

        // Each onCreate resets all nine achievement rows to locked.
        initRewardCodes();

        hero.reduceHealth(0, this);
        hero.reduceSatiety(0, this);

        // Created only once per process. After that, onRewardedVideoAdClosed replaces it with a
        // new load.
        if (rewardedVideoAd == null) {
            rewardedVideoAd = createRewardedVideo();
        }

        // The wake-up toast is repeated at 0, 1000, 2500 and 4000 ms. After 15 s the reward dialog
        // opens, but only if rewardedVideoAd.isLoaded() is true. Clearing the flag keeps this to one
        // run.
        if (Player.wakeUpPending) {
            ToastView.showToast(toast, getString(R.string.wakedUp));
            Player.wakeUpPending = false;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastView.showToast(toast, getString(R.string.wakedUp));
                }
            }, 1000);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastView.showToast(toast, getString(R.string.wakedUp));
                }
            }, 2500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastView.showToast(toast, getString(R.string.wakedUp));
                }
            }, 4000);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isLoaded is checked when the 15 s timer fires, not when it was posted.
                    if (rewardedVideoAd.isLoaded()) {
                        rewardDialog = new RewardDialog(instance);
                        rewardDialog.show();
                    }
                }
            }, 15000);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (restartOnResume) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // Queued unlocks are sent only while the Games client is connected. Otherwise they stay at
        // "1" until a later resume finds it connected.
        if (MainActivity.apiClient.isConnected()) {
            unlockAchievements();
        }

        adView.resume();
    }

    /**
     * A one-character state means earned but not yet sent. Such a row is marked "11" and its
     * unlock is sent. For example, the states "", "1", "11" send only the second row, and locked
     * or already-sent rows are skipped.
     */
    private void unlockAchievements() {
        for (int i = 0; i < rewardCodes.length; i++) {
            if (rewardCodes[i][1].length() == 1) {
                rewardCodes[i][1] = "11";
                Games.Achievements.unlock(MainActivity.apiClient, rewardCodes[i][0]);
            }
        }
    }

    /**
     * Only moves a row from locked to earned, so calling it again for a row already at "1" or "11"
     * changes nothing. An id that is not in the table is ignored. It must run after
     * initRewardCodes, because before that the id cells are null.
     */
    public void markUnlocked(String reward) {

        for (int i = 0; i < rewardCodes.length; i++) {
            if (rewardCodes[i][0].equals(reward) && rewardCodes[i][1].length() == 0)
                rewardCodes[i][1] = "1";
        }
    }

    /**
     * Nine fixed achievement ids, each starting locked. The row count matches the size of the
     * rewardCodes array.
     */
    private void initRewardCodes() {
        rewardCodes[0][0] = "CgkI8tvG0aAVEAIQAg";
        rewardCodes[0][1] = "";

        rewardCodes[1][0] = "CgkI8tvG0aAVEAIQAw";
        rewardCodes[1][1] = "";

        rewardCodes[2][0] = "CgkI8tvG0aAVEAIQBA";
        rewardCodes[2][1] = "";

        rewardCodes[3][0] = "CgkI8tvG0aAVEAIQBQ";
        rewardCodes[3][1] = "";

        rewardCodes[4][0] = "CgkI8tvG0aAVEAIQBg";
        rewardCodes[4][1] = "";

        rewardCodes[5][0] = "CgkI8tvG0aAVEAIQBw";
        rewardCodes[5][1] = "";

        rewardCodes[6][0] = "CgkI8tvG0aAVEAIQCA";
        rewardCodes[6][1] = "";

        rewardCodes[7][0] = "CgkI8tvG0aAVEAIQCQ";
        rewardCodes[7][1] = "";

        rewardCodes[8][0] = "CgkI8tvG0aAVEAIQCg";
        rewardCodes[8][1] = "";
    }

    /**
     * Depends on instance already being set. When the listener's onAdClosed() fires, a new
     * interstitial replaces this one and starts loading.
     */
    public static InterstitialAd createInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(instance);
        interstitialAd.setAdUnitId(instance.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                MainTab.resetInterstitial();
            }
        });

        return interstitialAd;
    }

    /**
     * When no loaded ad is ready, nothing is shown. Instead a new interstitial replaces the
     * current one and starts loading, so a later call can show it.
     */
    public static void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            resetInterstitial();
        }
    }

    /**
     * Loads into the static field, so interstitialAd must already be set.
     */
    public static void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Drops the current interstitial, loaded or not, and starts loading a new one.
     */
    public static void resetInterstitial() {
        interstitialAd = createInterstitial();
        loadInterstitial();
    }

    /**
     * Gets the rewarded ad object for instance, registers instance as its listener and starts
     * loading the configured ad unit. It needs instance to be set.
     */
    public static RewardedVideoAd createRewardedVideo() {
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(instance);
        rewardedVideoAd.setRewardedVideoAdListener(instance);

        Bundle extras = new VungleExtrasBuilder().build();

        Bundle extras2 = new ChartboostAdapter.ChartboostExtrasBundleBuilder().build();

        Bundle extras3 = new Bundle();

        AdRequest request = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(instance.getString(R.string.rewarded_ad_unit_id),
                request);

        return rewardedVideoAd;
    }

    /**
     * Does nothing when the ad is missing or not yet loaded.
     */
    public static void showRewardedVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded())
            rewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starts the next load right away so the following offer can use it.
        rewardedVideoAd = createRewardedVideo();
        // Two seconds after the ad closes, one point comes off satiety if satiety is negative, and
        // off health otherwise. If onRewarded has already restored the hero, satiety is 100 and
        // the health branch runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hero.satiety < 0) {
                    hero.reduceSatiety(1, instance);
                } else {
                    hero.reduceHealth(1, instance);
                }
            }
        }, 2000);
    }

    /**
     * A dead hero (satiety or health at or below 0) is restored to 100/100. rescueUsed is set to
     * true, and saveGame stores it as isAlreadyRescued. The toast about a single rescue per level
     * is repeated at 5, 6.3 and 7.6 s.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // A hero who is still alive gets cash instead of a rescue.
        if (hero.satiety <= 0 || hero.health <= 0) {
            Player.rescueUsed = true;

            hero.satiety = 100;
            hero.health = 100;

            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastView.showToast(toast, getResources().getString(R.string.onlyOneTimeEachLvL));
                }
            }, 5000);

            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastView.showToast(toast, getResources().getString(R.string.onlyOneTimeEachLvL));
                }
            }, 6300);

            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastView.showToast(toast, getResources().getString(R.string.onlyOneTimeEachLvL));
                }
            }, 7600);
        } else {
            // The bonus grows with level: at difficulty 3 it is 200 × 3 = 600.
            hero.addMoney(200 * Player.difficulty);
            editor = prefs.edit();
            // Only the cash key is written here, and commit writes it at once, so the bonus is
            // kept even before the next full save.
            editor.putString("cash", Player.encodeBase64("" + hero.money));
            editor.commit();
        }
        createRewardedVideo();
    }

    @Override
    public void onRewardedVideoCompleted() {
        if (hero.satiety > 0 && hero.health <= 0) {
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Syncs the share values first, so money and income include them before they are written. All
     * values except isAlreadyRescued are stored as Base64 text, under the keys that onCreate
     * reads.
     */
    public void saveGame() {
        hero.syncMoneyShares();
        hero.syncIncomeShares();

        editor = prefs.edit();

        editor.putString("age_d", Player.encodeBase64("" + hero.dayOfYear));
        editor.putString("age_y", Player.encodeBase64("" + hero.year));
        editor.putString("cash", Player.encodeBase64("" + hero.money));
        editor.putString("bankaccount", Player.encodeBase64("" + hero.income));
        editor.putString("hungerlevel", Player.encodeBase64("" + hero.health));
        editor.putString("healthlevel", Player.encodeBase64("" + hero.satiety));
        editor.putString("heroName", Player.encodeBase64(Player.playerName));
        editor.putString("rentRemainingDaysBasement", Player.encodeBase64("" + hero.basementRentDays));
        editor.putString("rentRemainingDaysApartment", Player.encodeBase64("" + hero.apartmentRentDays));
        editor.putString("highschoolRecord", Player.encodeBase64("" + hero.schoolDays));
        editor.putString("universityRecord", Player.encodeBase64("" + hero.universityDays));
        editor.putString("collegeRecord", Player.encodeBase64("" + hero.collegeDays));
        editor.putString("char_lvl", Player.encodeBase64("" + Player.difficulty));
        // The rescue flag is stored as a plain boolean. This is the key onCreate reads into
        // alreadyRescued.
        editor.putBoolean("isAlreadyRescued", Player.rescueUsed);

        // A comma goes only between entries, with none at the end. For example, three weapons with
        // only the first done give "1,0,0", and an empty array gives "".
        String string = "";
        for (int i = 0; i < hero.weapons.length; i++) {

            if (hero.weapons[i].done)
                string += "1";
            else
                string += "0";

            if (i < hero.weapons.length - 1)
                string += ",";
        }

        editor.putString("weapon", Player.encodeBase64(string));

        string = "";
        for (int i = 0; i < hero.vehicles.length; i++) {

            if (hero.vehicles[i].done)
                string += "1";
            else
                string += "0";

            if (i < hero.vehicles.length - 1)
                string += ",";
        }
        editor.putString("transport", Player.encodeBase64(string));

        string = "";
        for (int i = 0; i < hero.housing.length; i++) {

            if (hero.housing[i].done)
                string += "1";
            else
                string += "0";

            if (i < hero.housing.length - 1)
                string += ",";
        }
        editor.putString("lodging", Player.encodeBase64(string));

        string = "";
        for (int i = 0; i < hero.skills.length; i++) {

            if (hero.skills[i].learned)
                string += "1";
            else
                string += "0";

            if (i < hero.skills.length - 1)
                string += ",";
        }
        editor.putString("skill", Player.encodeBase64(string));

        // commit writes to storage before returning, so the save is finished when onPause ends.
        editor.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        adView.pause();
        // Saving on every pause means the prefs hold the latest state if the process is killed
        // while in the background.
        saveGame();
        vunglePub.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vunglePub.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound pool once this activity is destroyed. A recreated activity makes its own
        // pool.
        soundPool.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Clears the rescue flag, drops the level back to 1 and sets restarting so the relaunched
     * activity builds a fresh Player. Because the task is cleared, this activity then pauses and
     * saveGame runs with difficulty already 1. The new onCreate ignores that save because
     * restarting is true.
     */
    public void restartAfterDeath(boolean starved) {
        Player.rescueUsed = false;

        Player.startDifficulty = 1;
        Player.difficulty = Player.startDifficulty;

        restarting = true;

        Intent intent = new Intent(this, MainTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (starved) {
            // starved picks the death message: true shows the starvation text, and false shows the
            // other one.
            ToastView.showToast(toast, getString(R.string.Starvation));
        } else {
            ToastView.showToast(toast, getString(R.string.hAttack));
        }

        // Set before startActivity so the new onCreate sees it and schedules the interstitial.
        showAdOnRestart = true;
        startActivity(intent);
    }

    /**
     * Works like restartAfterDeath but keeps the chosen level, with no message and no ad. For
     * example, newLevel 4 gives maxStat 4 × 300 = 1200 in the new onCreate.
     */
    public void restartWithLevel(int newLevel) {
        Player.rescueUsed = false;
        Player.startDifficulty = newLevel;
        Player.difficulty = Player.startDifficulty;

        restarting = true;

        Intent intent = new Intent(this, MainTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Takes a View so it can serve as a click handler. It opens the settings screen on top of this
     * one.
     */
    public void goToSettings(View view) {
        startActivity(new Intent(MainTab.this, setScene.class));
    }

    public void goToTutorial(View view) {
        startActivity(new Intent(MainTab.this, activityTutorial.class));
    }

    /**
     * Static, so it reaches the fragments only through instance. FragmentPagerAdapter calls
     * getItem only for a position that has no fragment yet in the FragmentManager.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Five pages, one for each bottom navigation item and each case in getItem.
         */
        private static int pageCount = 5;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment frag = null;

            switch (position) {
                case 0:
                    frag = instance.profileFragment;
                    break;
                case 1:
                    frag = instance.jobsFragment;
                    break;
                case 2:
                    frag = instance.activitiesFragment;
                    break;
                case 3:
                    frag = instance.marketFragment;
                    break;
                case 4:
                    frag = instance.versusFragment;
                    break;
            }
            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

    }
}
