/*
 * Lets the player buy medicines from a list and shows how they change the hero's health and
 * hunger. Rows come from the hero's medicines through CommentAdapter. A tap finds the item by its
 * displayed name and rejects it when the cost exceeds the hero's money. Otherwise it plays a
 * click, spends the cost, applies both bonuses and redraws the bars and labels from the hero.
 * onPostResume redraws the same values, onPause saves the game, and onDestroy frees the SoundPool
 * loaded in onCreate.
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

public class HealthActivity extends AppCompatActivity implements View.OnClickListener {

    Button backButton;
    TextView cashText;
    TextView healthText;
    TextView hungerText;
    ListView healthList;
    ProgressBar hungerBar;
    ProgressBar healthBar;
    CommentAdapter adapter;
    Toast toast;
    HealthActivity self;
    int soundId;
    /**
     * Plays one stream at a time on the music stream; it is created with the activity and released
     * in onDestroy.
     */
    SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
    AdView adView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_health);
        self = this;
        adapter = new CommentAdapter(this, MainTab.hero.medicines);
        // load works in the background and returns an id at once, so a tap before loading finishes
        // can play nothing.
        soundId = soundPool.load(this,R.raw.otherclick,1);
        healthList = (ListView)findViewById(R.id.HealthList);
        healthList.setAdapter(adapter);
        backButton = (Button) findViewById(R.id.backBt);
        backButton.setOnClickListener(this);
        cashText = (TextView)findViewById(R.id.cashh);
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
        healthBar = (ProgressBar)findViewById(R.id.healthProgress);
        hungerBar = (ProgressBar)findViewById(R.id.hungerProgress);
        healthBar.setProgress(MainTab.hero.health);
        hungerBar.setProgress(MainTab.hero.satiety);
        // Both bars share MainTab.maxStat as their maximum, and the labels repeat the values as
        // text, e.g. "40/ 100" for health 40 and a maxStat of 100.
        healthBar.setMax(MainTab.maxStat);
        hungerBar.setMax(MainTab.maxStat);
        healthText = (TextView)findViewById(R.id.cHp);
        hungerText = (TextView) findViewById(R.id.cHng);
        healthText.setText(MainTab.hero.health+"/ "+MainTab.maxStat);
        hungerText.setText(MainTab.hero.satiety+"/ "+MainTab.maxStat);

        adView = (AdView) findViewById(R.id.adView);
        // The banner stays hidden until an ad actually loads, and it is hidden again if loading
        // fails.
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

        healthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                TextView t = (TextView)view.findViewById(R.id.textView1);
                // The item is found by the name shown in the row, not by list position, so the row
                // text must match what findMedicineByName looks up.
                CommentItem info = MainTab.hero.findMedicineByName(t.getText().toString());
                // A cost equal to the money on hand is allowed, so with 50 money a 50-cost item is
                // bought.
                if (info.cost > MainTab.hero.money) {
                    ToastView.showToast(toast, getString(R.string.nomoney));
                } else {
                    // Plays at half volume on both channels, with priority 0, no loop and normal
                    // rate.
                    soundPool.play(soundId, 0.5f, 0.5f, 0, 0, 1);
                    MainTab.hero.spendMoney(info.cost);
                    MainTab.hero.addHealth(info.healthBonus);
                    MainTab.hero.addSatiety(info.hungerBonus);
                    // Bars and labels are read back from the hero after the change rather than
                    // computed here, so they show the hero's own values after addHealth and
                    // addSatiety.
                    healthBar.setProgress(MainTab.hero.health);
                    hungerBar.setProgress(MainTab.hero.satiety);
                    healthText.setText(MainTab.hero.health + "/ " + MainTab.maxStat);
                    hungerText.setText(MainTab.hero.satiety + "/ " + MainTab.maxStat);
                    cashText.setText(HealthActivity.this.getString(R.string.Cash_) + ProfileFragment.formatCash());
                }
            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        adView.resume();
        // Every stat is re-read from the hero, so values changed while this screen was hidden show
        // correctly.
        healthBar.setProgress(MainTab.hero.health);
        hungerBar.setProgress(MainTab.hero.satiety);
        cashText.setText(getString(R.string.Cash_)+ProfileFragment.formatCash());
        healthText.setText(MainTab.hero.health+"/ "+MainTab.maxStat);
        hungerText.setText(MainTab.hero.satiety+"/ "+MainTab.maxStat);
    }
    protected void onPause() {
        super.onPause();
        adView.pause();
        // Saving on every pause keeps purchases made here from being lost if the app is closed
        // afterwards.
        MainTab.instance.saveGame();
    }
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBt:
                // Brings the existing main screen forward by reusing its launching intent; this
                // screen is not finished and stays in the back stack.
                MainTab.instance.getIntent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(MainTab.instance.getIntent());
                break;
        }
    }
}
