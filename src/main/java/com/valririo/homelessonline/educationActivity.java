/*
 * Lists the education skills (category 0) and lets the player buy them with cash. onCreate builds
 * the list, the cash and bank labels and a banner ad, and the item click handler checks ownership
 * and money before charging. School, college and university are multi-day courses tracked by day
 * counters on MainTab.hero; every other skill is learned at once. onPostResume rebuilds the list
 * from hero so that changes made elsewhere show, and onPause saves the game.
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

public class educationActivity extends AppCompatActivity implements View.OnClickListener {

    ListView educationList;
    Button backButton;
    MarketAdapter2 adapter;
    TextView cashText;
    TextView bankText;
    AdView adView;
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_education);

        // Category 0 is what this screen lists; the same call is repeated in onPostResume.
        adapter=new MarketAdapter2(educationActivity.this, MainTab.hero.getSkillsByCategory(0));

        cashText=(TextView)findViewById(R.id.cashh);
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());

        backButton=(Button)findViewById(R.id.backBt);
        backButton.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);

        // Hidden until the listener reports a loaded ad, so no empty banner space is shown; a
        // failed load hides it again.
        adView.setVisibility(View.GONE);

        AdRequest adreq = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adreq);

        // set adListener
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }

        });

        bankText=(TextView)findViewById(R.id.findBank);
        bankText.setText(getString(R.string.BankAccount)+ProfileFragment.formatBankBalance());

        educationList=(ListView)findViewById(R.id.eduList);
        educationList.setAdapter(adapter);

        educationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The skill is looked up by the name shown in the tapped row, so that text must
                // match a skill name exactly for findSkillByName to find it.
                TextView skillName = (TextView)view.findViewById(R.id.textView);
                ImageView img=(ImageView)view.findViewById(R.id.imageView2);

                CrimeSkill skill=MainTab.hero.findSkillByName(skillName.getText().toString());

                // The checks run in this order: already learned, then price above cash, then the
                // course cases. A player partway through a course with less cash than its price
                // therefore gets the no-money message, not the days left.
                if (skill.learned) {
                    ToastView.showToast(toast,getString(R.string.Has));
                }
         else
                if (skill.price>MainTab.hero.money) {
                    ToastView.showToast(toast,getString(R.string.nomoney));
                }
         else
                {
                    if (skill.name.equals(MainTab.appContext.getString(R.string.Study_at_school))) {
                        img.setImageResource(R.drawable.study);

                        // A counter of 366 starts the course: it drops to 365, the price is
                        // charged, and the toast gives the end date one year later on the same
                        // day, so year 20, day 100 shows 21 and 100. Any other value is reported
                        // as days left.
                        if (MainTab.hero.schoolDays==366) {
                            MainTab.hero.schoolDays=365;
                            MainTab.hero.spendMoney(skill.price);
                            cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
                            ToastView.showToast(toast,getResources().getString(R.string.graduate)+(MainTab.hero.year+1)+" "+
                                    getResources().getString(R.string.Years)+" "+MainTab.hero.dayOfYear+" "+
                                    getResources().getString(R.string.Days));
                        }
                        else {
                            ToastView.showToast(toast,getResources().getString(R.string.atCourse)+"\n"+MainTab.hero.schoolDays+" "+
                                    getResources().getString(R.string.Days)+" "+getResources().getString(R.string.Left));
                        }
                    }
                    else
                    if (skill.name.equals(MainTab.appContext.getString(R.string.Study_at_college))) {
                        img.setImageResource(R.drawable.study);

                        // Same scheme for college: 731 starts a 730-day course, and the end date
                        // is two years later.
                        if (MainTab.hero.collegeDays==731) {
                            MainTab.hero.collegeDays=730;
                            MainTab.hero.spendMoney(skill.price);
                            cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
                            ToastView.showToast(toast,getResources().getString(R.string.graduate)+(MainTab.hero.year+2)+" "+getResources().getString(R.string.Years)+" "+
                                    MainTab.hero.dayOfYear+" "+getResources().getString(R.string.Days));
                        }
                        else {
                            ToastView.showToast(toast,getResources().getString(R.string.atCourse)+"\n"+MainTab.hero.collegeDays+" "+
                                    getResources().getString(R.string.Days)+" "+getResources().getString(R.string.Left));
                        }
                    }
                    else
                    if (skill.name.equals(MainTab.appContext.getString(R.string.Study_at_university))) {
                        img.setImageResource(R.drawable.study);

                        // University: 1096 starts a 1095-day course that ends three years later.
                        if (MainTab.hero.universityDays==1096) {
                            MainTab.hero.universityDays=1095;
                            MainTab.hero.spendMoney(skill.price);
                            cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
                            ToastView.showToast(toast,getResources().getString(R.string.graduate)+(MainTab.hero.year+3)+" "+
                                    getResources().getString(R.string.Years)+" "+MainTab.hero.dayOfYear+" "+
                                    getResources().getString(R.string.Days));
                        }
                        else {
                            ToastView.showToast(toast,getResources().getString(R.string.atCourse)+"\n"+MainTab.hero.universityDays+" "+
                                    getResources().getString(R.string.Days)+" "+getResources().getString(R.string.Left));
                        }
                    }
                    else {
                        // Skills other than the three courses are marked learned and paid for at
                        // once; the row icon changes right away without rebuilding the adapter.
                        skill.learned=true;
                        MainTab.hero.spendMoney(skill.price);
                        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
                        img.setImageResource(R.drawable.checked);
                        ToastView.showToastWithIcon(toast," ",R.drawable.confirmed);
                    }
                }
            }
        });
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Saves through MainTab.instance each time this screen leaves the foreground, after any
        // purchases made here.
        adView.pause();
        MainTab.instance.saveGame();
    }

    @Override
    protected void onPostResume(){
        super.onPostResume();
        adView.resume();

        // Cash and bank are re-read because other screens may change them while this one is
        // paused, and a new adapter replaces the old one so the rows are rebuilt from the current
        // skill list.
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
        bankText.setText(getString(R.string.BankAccount)+ProfileFragment.formatBankBalance());
        adapter=new MarketAdapter2(educationActivity.this, MainTab.hero.getSkillsByCategory(0));
        educationList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBt:
                // Reuses MainTab's own intent with REORDER_TO_FRONT, which brings the existing
                // main screen forward rather than creating another; the flags are set on that
                // shared intent object.
                Intent intent = MainTab.instance.getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
        }
    }
}
