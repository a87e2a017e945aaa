/*
 * Shop screen for weapons or vehicles, listed through MarketAdapter. A weaponActivity lists
 * MainTab.hero.weapons, and any other instance lists vehicles. Tapping a row looks the item up by
 * its shown name and refuses it if already owned or unaffordable. Otherwise it marks the item
 * done, spends the price, updates the cash line and row icon, and shows a confirmation toast.
 * Achievements unlock through MainTab.instance when the Games client is connected. Each resume
 * rereads balances and rebuilds the adapter, and each pause saves the game.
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

public class transportActivity extends AppCompatActivity implements View.OnClickListener {
    ListView list;
    TextView cashText, bankText;
    Toast toast;
    ListAdapter adapter;
    AdView adView;
    Button backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transport_layout);
        // The instanceof test picks the hero's array: weapons for weaponActivity, vehicles for
        // this class and any other subclass.
        adapter = new MarketAdapter(this, this instanceof weaponActivity ? MainTab.hero.weapons : MainTab.hero.vehicles);
        list = (ListView) findViewById(R.id.ladgingList);
        list.setAdapter(adapter);


        cashText = (TextView) findViewById(R.id.cashh);
        bankText = (TextView) findViewById(R.id.findBank);
        bankText.setText(getString(R.string.BankAccount) + ProfileFragment.formatBankBalance());


        backButton = (Button) findViewById(R.id.backBt);
        backButton.setOnClickListener(this);



        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());


       // The banner is hidden until onAdLoaded makes it visible, and hidden again if loading
       // fails.
       adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();

        adView.loadAd(adRequest);

// Set an AdListener.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }});


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView itemTitle = (TextView) view.findViewById(R.id.textView);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
                // The item is found by the row's displayed name, using the same weapon/vehicle
                // choice as the adapter. If the lookup returns null, reading done throws.
                Task item = transportActivity.this instanceof weaponActivity ? MainTab.hero.findWeaponByName(itemTitle.getText().toString()) : MainTab.hero.findVehicleByName(itemTitle.getText().toString());


                if (item.done) {
                    ToastView.showToast(toast, getString(R.string.Has));
                }
                    else if (item.price > MainTab.hero.money) {
                    ToastView.showToast(toast, getString(R.string.nomoney));
                } else {
                    // The row icon is changed here directly, and the done flag set by setDone is
                    // what the rebuilt adapter shows on the next resume.
                    item.setDone(true);
                    MainTab.hero.spendMoney(item.price);
                    cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
                    imageView2.setImageResource(R.drawable.checked);
                    ToastView.showToastWithIcon(toast, " ", R.drawable.confirmed);

                    // Only a purchase priced at exactly 200000 unlocks this achievement, and only
                    // when apiClient.isConnected() is true.
                    if(MainActivity.apiClient.isConnected() && item.price==200000){
                        MainTab.instance.markUnlocked("ACHIEVEMENT_ID_PLACEHOLDER_1");
                    }
                }

                // Checked after every tap, whether anything was bought or not, so tapping an owned
                // item can trigger this unlock once all items are owned and the client is
                // connected.
                if(MainTab.hero.allItemsOwned() && MainActivity.apiClient.isConnected()) {
                    MainTab.instance.markUnlocked("ACHIEVEMENT_ID_PLACEHOLDER_2");
                }

            }
        });



    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        adView.resume();
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
        bankText.setText(getString(R.string.BankAccount) + ProfileFragment.formatBankBalance());

        // A new adapter is built from the hero's current arrays, replacing the one from onCreate,
        // so rows show items whose done flag changed elsewhere.
        adapter = new MarketAdapter(this, this instanceof weaponActivity ? MainTab.hero.weapons : MainTab.hero.vehicles);
        list.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
        // Saves on every pause, so a purchase persists even if the user leaves from this screen.
        MainTab.instance.saveGame();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBt:
                // Back reuses MainTab's own intent with REORDER_TO_FRONT to bring the existing
                // activity forward. setFlags replaces that intent's earlier flags, and this
                // activity stays unfinished.
                MainTab.instance.getIntent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(MainTab.instance.getIntent());
                break;

        }
    }

}
