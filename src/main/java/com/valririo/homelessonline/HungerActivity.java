/*
 * Sells food from a list and shows its effect on the hero's health and hunger. onCreate fills the
 * list from the hero's foods, sets both bars and labels against MainTab.maxStat, loads a click
 * sound and requests a banner ad. A tap looks up the item by its displayed name and refuses it
 * when the cost exceeds the hero's money. Otherwise it spends the cost, applies both bonuses and
 * redraws every stat and the cash label from the hero. The game is saved on each pause, and the
 * SoundPool is released when the activity is destroyed.
 */
package com.valririo.homelessonline;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Food shop with the same flow as HealthActivity, but rows come from foods through
 * AbilityAdapter and each item is a PlayerInfo.
 */
public class HungerActivity extends AppCompatActivity implements View.OnClickListener {

    Button backButton;
    TextView cashText;
    TextView healthText;
    TextView hungerText;
    ListView hungerList;
    AdView adView;
    Toast toast;

    int soundId;
    HungerActivity self;
    /**
     * Allows a single stream on the music stream; it lives as long as the activity and is released
     * in onDestroy.
     */
    SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
    ProgressBar hungerBar;
    ProgressBar healthBar;
    AbilityAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(R.layout.layout_hunger);
        adapter = new AbilityAdapter(this, MainTab.hero.foods);
        // The sound loads in the background, so a purchase made before loading finishes can play
        // nothing.
        soundId = soundPool.load(this,R.raw.otherclick,1);
        hungerList = (ListView)findViewById(R.id.HungerList);
        hungerList.setAdapter(adapter);
        cashText = (TextView) findViewById(R.id.cashh);
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
        healthBar = (ProgressBar) findViewById(R.id.healthProgress);
        backButton = (Button) findViewById(R.id.backBt);
        backButton.setOnClickListener(this);
        hungerBar = (ProgressBar) findViewById(R.id.hungerProgress);
        healthBar.setProgress(MainTab.hero.health);
        hungerBar.setProgress(MainTab.hero.satiety);
        // Both bars use MainTab.maxStat as their top, matching the "value/ max" text of the
        // labels, e.g. "75/ 100".
        healthBar.setMax(MainTab.maxStat);
        hungerBar.setMax(MainTab.maxStat);
        healthText = (TextView)findViewById(R.id.cHp);
        hungerText = (TextView)findViewById(R.id.cHng);
        healthText.setText(MainTab.hero.health+"/ "+MainTab.maxStat);
        hungerText.setText(MainTab.hero.satiety+"/ "+MainTab.maxStat);

        adView = (AdView) findViewById(R.id.adView);
        // The banner stays hidden until an ad arrives, so a failed request leaves no empty space.
        adView.setVisibility(View.GONE);
        AdRequest request = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });

        hungerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View viw,int position, long id) {
                TextView t = (TextView)viw.findViewById(R.id.textView1);
                // Found by the row's displayed name, not its position, so the text must match what
                // findFoodByName looks up.
                PlayerInfo info = MainTab.hero.findFoodByName(t.getText().toString());
                // Only a cost strictly above the hero's money is refused; an item costing exactly
                // all the cash is bought and leaves 0.
                if (info.cost > MainTab.hero.money) {
                    ToastView.showToast(toast, getString(R.string.nomoney));
                } else {
                    // The click plays at half volume on both sides, with priority 0, no repeat and
                    // normal speed.
                    soundPool.play(soundId, 0.5f, 0.5f, 0, 0, 1);
                    MainTab.hero.spendMoney(info.cost);
                    // For food, level is added to health and rank to hunger.
                    MainTab.hero.addHealth(info.healthBonus);
                    MainTab.hero.addSatiety(info.hungerBonus);
                    healthBar.setProgress(MainTab.hero.health);
                    hungerBar.setProgress(MainTab.hero.satiety);
                    healthText.setText(MainTab.hero.health + "/ " + MainTab.maxStat);
                    hungerText.setText(MainTab.hero.satiety + "/ " + MainTab.maxStat);
                    cashText.setText(HungerActivity.this.getString(R.string.Cash_) + ProfileFragment.formatCash());
                }
            }
        });
    }

    protected void onPostResume() {
        super.onPostResume();
        adView.resume();
        // Stats and cash are read again from the hero, because other screens may have changed them
        // while this one was in the background.
        healthBar.setProgress(MainTab.hero.health);
        hungerBar.setProgress(MainTab.hero.satiety);
        cashText.setText(getString(R.string.Cash_)+ProfileFragment.formatCash());
        healthText.setText(MainTab.hero.health+"/ "+MainTab.maxStat);
        hungerText.setText(MainTab.hero.satiety+"/ "+MainTab.maxStat);
    }
    protected void onPause() {
        super.onPause();
        adView.pause();
        // The game is saved whenever the screen pauses, so food bought here is kept if the app
        // stops.
        MainTab.instance.saveGame();
    }
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBt:
                // Returns to the running main screen through its launching intent with the reorder
                // flag; this activity is left in the back stack rather than finished.
                MainTab.instance.getIntent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(MainTab.instance.getIntent());
                break;
        }
    }
}
