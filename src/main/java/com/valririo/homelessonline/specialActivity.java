/*
 * Shop screen for skills. The list shows the hero's skills of one category through MarketAdapter2:
 * 1 when this is a criminalActivity and 2 otherwise. Cash and bank balance appear at the top, with
 * a banner ad. Tapping an unlearned, affordable skill marks it learned, spends its price, updates
 * the cash line and the row icon, and shows a confirmation toast. Balances are reread on every
 * resume and the game is saved through MainTab.instance on every pause, so that instance must
 * exist while this screen runs.
 */
package com.valririo.homelessonline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class specialActivity extends AppCompatActivity implements View.OnClickListener {

    ListView itemList;
    TextView cashText, bankText;
    Toast toast;
    MarketAdapter2 itemAdapter;
    Button backButton;
    AdView adView;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_special);
        // The instanceof test lets subclasses reuse this screen. criminalActivity gets category 1,
        // and this class and any other subclass get category 2.
        itemAdapter = new MarketAdapter2(this, MainTab.hero.getSkillsByCategory(this instanceof criminalActivity ? 1 : 2));

        cashText = (TextView) findViewById(R.id.cashh);
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());

        backButton = (Button) findViewById(R.id.backBt);
        backButton.setOnClickListener(this);

       bankText =  (TextView) findViewById(R.id.findBank);
       bankText.setText(getString(R.string.BankAccount) + ProfileFragment.formatBankBalance());

        itemList = (ListView) findViewById(R.id.SpecialList);
        itemList.setAdapter(itemAdapter);


        adView = (AdView) findViewById(R.id.adView);
        // The banner stays hidden until onAdLoaded shows it and is hidden again on failure, so a
        // missing ad leaves no empty space.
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


        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView skillTitle = (TextView) view.findViewById(R.id.textView);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
                // The skill is found by the name shown in the tapped row, not by position, so
                // shown names must match the hero's skills. If the lookup returns null, reading
                // learned throws.
                CrimeSkill skill = MainTab.hero.findSkillByName(skillTitle.getText().toString());


                if (skill.learned == true) {
                    ToastView.showToast(toast, getString(R.string.Has));
                }
                else if (skill.price > MainTab.hero.money) {
                    ToastView.showToast(toast, getString(R.string.nomoney));

                }else {
                    // The row icon is changed in place instead of refreshing the adapter.
                    // MarketAdapter2 reads learned, so rows drawn again later also show checked.
                    skill.learned = true;
                    MainTab.hero.spendMoney(skill.price);
                    cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
                    imageView2.setImageResource(R.drawable.checked);
                    // The single-space message leaves the confirmation icon as the toast's only
                    // visible content.
                    ToastView.showToastWithIcon(toast, " ", R.drawable.confirmed);


                    
                }
                
            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        adView.resume();
        // Balances are reread on each resume so that money changes made while this screen was
        // hidden show up.
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
        bankText.setText(getString(R.string.BankAccount) + ProfileFragment.formatBankBalance());

    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
        // Saves on every pause, so purchases persist even if the screen is never returned to.
        MainTab.instance.saveGame();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBt:
                // Back reuses MainTab's own intent with REORDER_TO_FRONT, bringing that activity
                // forward instead of creating a new one. setFlags replaces that intent's existing
                // flags, and this activity is not finished.
                MainTab.instance.getIntent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(MainTab.instance.getIntent());
                break;
                
        }
    }
}
