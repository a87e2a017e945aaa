/*
 * Sells housing items from MainTab.hero.housing. A tap finds the task by its row title, refuses it
 * when it is already owned or unaffordable, and otherwise marks it done, spends its price from
 * cash and checks the row. Tier 1 and 2 items are rent that add days to the basement or apartment
 * counter. After each tap an achievement is unlocked once the hero owns all items and the game
 * client is connected. The list is rebuilt on each resume, the game is saved on each pause, and
 * the banner ad follows the same load and lifecycle as on the jobs screen.
 */
package com.valririo.homelessonline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

/**
 * Housing shop. Items of tier 1 or 2 can be bought again and again; every other item can be
 * bought only once.
 */
public class LadgingActivity extends AppCompatActivity implements View.OnClickListener {
    ListView ladgingList;
    ListAdapter ladgingAdapter;
    TextView ladgingCashText;
    TextView ladgingBankText;
    Button ladgingBackButton;
    AdView ladgingAdView;
    Toast ladgingToast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ladging);
        // MarketAdapter shows hero.housing, and the same list is built into a new adapter on every
        // resume.
        ladgingAdapter = new MarketAdapter(this, MainTab.hero.housing);
        ladgingBackButton = (Button) findViewById(R.id.backBt);
        ladgingBackButton.setOnClickListener(this);
        ladgingBankText = (TextView) findViewById(R.id.findBank);
        ladgingBankText.setText(getString(R.string.BankAccount) + ProfileFragment.formatBankBalance());
        ladgingCashText = (TextView) findViewById(R.id.cashh);
        ladgingCashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
        ladgingAdView = (AdView) findViewById(R.id.adView);
        ladgingAdView.setVisibility(View.GONE);
        AdRequest adRequest =  new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        ladgingAdView.loadAd(adRequest);
        ladgingAdView.setAdListener(new AdListener(){
        
            @Override
            public void onAdLoaded() {
                ladgingAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int c) {
                ladgingAdView.setVisibility(View.GONE);
            }
        });
        ladgingList = (ListView) findViewById(R.id.ladgingList);
        ladgingList.setAdapter(ladgingAdapter);
        ladgingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are matched to housing tasks by their title text, and the tapped row's
                // image view receives the check mark after a purchase.
                final TextView ladgingTitle = (TextView) view.findViewById(R.id.textView);
                final ImageView img = (ImageView) view.findViewById(R.id.imageView2);

                Task task = MainTab.hero.findHousingByName(ladgingTitle.getText().toString());

                // done blocks a repeat purchase only for items whose tier is not 1 or 2.
                if(task.done && !(task.tier==1 || task.tier==2)){
                    ToastView.showToast(ladgingToast, getString(R.string.Has));
                }else {
                    // Only cash on hand pays, not the bank balance shown above; a price equal to
                    // the cash is accepted, so price 500 with 500 cash leaves 0.
                    if (task.price > MainTab.hero.money) {
                        ToastView.showToast(ladgingToast, getString(R.string.nomoney));
                    } else {
                        // Rent tiers are marked done yet stay purchasable, and each purchase adds
                        // 30 days, so buying tier 1 twice adds 60 basement rent days.
                        if (task.tier == 1 || task.tier == 2) {
                            task.setDone(true);
                            MainTab.hero.spendMoney(task.price);
                            ladgingCashText.setText(getString(R.string.Cash_)+ ProfileFragment.formatCash());
                            // Only the tapped row's icon changes here; other rows pick up their
                            // state when onPostResume builds a new adapter.
                            img.setImageResource(R.drawable.checked);
                            ToastView.showToastWithIcon(ladgingToast, " ", R.drawable.confirmed);
                            if(task.tier==1){
                                MainTab.hero.basementRentDays+=30;
                            }
                            if(task.tier==2){
                                MainTab.hero.apartmentRentDays+=30;
                            }
                        } else {
                            task.setDone(true);
                            MainTab.hero.spendMoney(task.price);
                            ladgingCashText.setText(getString(R.string.Cash_)+ ProfileFragment.formatCash());
                            img.setImageResource(R.drawable.checked);
                            ToastView.showToastWithIcon(ladgingToast, " ", R.drawable.confirmed);
                        }
                    }
                }
                // The achievement check runs after every tap, rejected ones included, and unlocks
                // only while apiClient is connected.
                if(MainTab.hero.allItemsOwned())
                    if(MainActivity.apiClient.isConnected())
                        Games.Achievements.unlock(MainActivity.apiClient, "YOUR_ACHIEVEMENT_ID");
            }
        });

    }

    @Override
    protected void onPause() {
        // Cash is refreshed and the game is saved on every pause.
        super.onPause();
        ladgingCashText.setText(getString(R.string.Cash_)+ ProfileFragment.formatCash());
        ladgingAdView.pause();
        MainTab.instance.saveGame();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        ladgingAdView.resume();
        // A new adapter is built so done flags changed elsewhere show up in the rows.
        ladgingAdapter = new MarketAdapter(this, MainTab.hero.housing);
        ladgingList.setAdapter(ladgingAdapter);
        ladgingCashText.setText(getString(R.string.Cash_)+ ProfileFragment.formatCash());
        ladgingBankText.setText(getString(R.string.BankAccount) + ProfileFragment.formatBankBalance());
    }
    @Override
    public void onClick(View v) {
        // Back returns to the running MainTab the same way as the jobs screen, by reusing its
        // intent with FLAG_ACTIVITY_REORDER_TO_FRONT.
        switch (v.getId()){
            case R.id.backBt:
                MainTab.instance.getIntent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(MainTab.instance.getIntent());
                break;
        }
    }
}
