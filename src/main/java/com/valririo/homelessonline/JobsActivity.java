/*
 * Lists the jobs of one category from the shared MainTab.hero and applies a tapped job to that
 * hero. A job whose requirements fail only shows a toast. The wake-up job either buys the reveal
 * or restarts at a higher difficulty. Any other job adds pay and removes health and satiety. The
 * hero and difficulty live in static fields of MainTab and Player, so this screen reads them in
 * onCreate and onPostResume and saves them through MainTab.instance in onPause, while the banner
 * ad is paused and resumed with the activity and the back button returns to the running MainTab.
 */
package com.valririo.homelessonline;

import android.content.Intent;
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
import com.google.android.gms.games.Games;

public class JobsActivity extends AppCompatActivity implements View.OnClickListener {
    AdView jobsAdView;
    ListView jobsList;
    JobAdapter jobsAdapter;
    ProgressBar jobsHealthBar;
    ProgressBar jobsHungerBar;
    TextView jobsHealthText;
    TextView jobsHungerText;
    TextView jobsCashText;
    Button jobsBackButton;
    Toast jobsToast;
    /**
     * Set to this in onCreate so the anonymous listeners can reach resources, runOnUiThread and
     * the instanceof test through one reference.
     */
    JobsActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jobs);
        activity = this;
        // The category is 1 when this instance is a CrimeJobsActivity and 0 otherwise; the adapter
        // rebuilt after the wake-up purchase uses the same test, so both lists come from the same
        // category.
        jobsAdapter = new JobAdapter(this,MainTab.hero.getJobsByCategory(this instanceof CrimeJobsActivity ? 1 : 0));
        jobsCashText = (TextView) findViewById(R.id.cashh);
        jobsCashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
        jobsHealthBar = (ProgressBar) findViewById(R.id.healthProgress);
        jobsHungerBar = (ProgressBar) findViewById(R.id.hungerProgress);
        jobsBackButton = (Button) findViewById(R.id.backBt);
        jobsBackButton.setOnClickListener(this);
        jobsHealthBar.setProgress(MainTab.hero.health);
        jobsHungerBar.setProgress(MainTab.hero.satiety);
        jobsHealthBar.setMax(MainTab.maxStat);
        jobsHungerBar.setMax(MainTab.maxStat);
        jobsHealthText = (TextView) findViewById(R.id.cHp);
        jobsHungerText = (TextView) findViewById(R.id.cHng);
        // Shown as the value, a slash and a space, then the maximum: health 80 with maxStat 100
        // gives "80/ 100".
        jobsHealthText.setText(MainTab.hero.health + "/ " + MainTab.maxStat);
        jobsHungerText.setText(MainTab.hero.satiety + "/ " + MainTab.maxStat);
        jobsList = (ListView) findViewById(R.id.JobsList);
        jobsList.setAdapter(jobsAdapter);
        jobsAdView = (AdView) findViewById(R.id.adView);
        // The ad stays hidden until the listener's onAdLoaded() callback makes it visible; a failed
        // load keeps it hidden.
        jobsAdView.setVisibility(View.GONE);
        AdRequest adRequest =  new AdRequest.Builder()
            .setRequestAgent("android_studio:ad_template").build();
        jobsAdView.loadAd(adRequest);
        jobsAdView.setAdListener(new AdListener(){
        
            @Override
            public void onAdLoaded() {
                jobsAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int c) {
                jobsAdView.setVisibility(View.GONE);
            }
        });
        jobsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The job is found by the title text of the tapped row, not by its position, so
                // row titles must match job names.
                final TextView jobTitle = (TextView) view.findViewById(R.id.textView1);
                JobItem job = MainTab.hero.findJobByName(jobTitle.getText().toString());
                if(job==null)
                    job = MainTab.hero.jobs[13];
                // describeRequirements returns the text Okay when the requirements are met; any
                // other text is shown as the reason the job can't be taken.
                String coming = MainTab.hero.describeRequirements(job.requirements);
                if(!coming.equals("Okay")){
                    ToastView.showToast(jobsToast,coming);
                } else if(job.name.equals(activity.getResources().getString(R.string.Wake_Up))) {
                    // gameOver true means the wake-up job was already bought, so this second tap
                    // raises startDifficulty, for example from 1 to 2, and passes the new value to
                    // both the leaderboard and restartWithLevel.
                    if(MainTab.hero.gameOver){
                        Player.startDifficulty++;
                        MainTab.adsEnabled = true;
                        Player.wakeUpPending = true;
                        // Score submission is skipped unless apiClient.isConnected() holds; the
                        // restart happens either way.
                        if(MainActivity.apiClient.isConnected())
                            Games.Leaderboards.submitScore(MainActivity.apiClient,"YOUR_LEADERBOARD_ID",Player.startDifficulty);
                        Player.mainTab.restartWithLevel(Player.startDifficulty);
                    } else {
                        // Unlocking the wake-up job costs 4,000,000 times the squared difficulty
                        int needMoney = 4000000*Player.difficulty*Player.difficulty;
                        if(MainTab.hero.money < needMoney){
                            ToastView.showToast(jobsToast, activity.getString(R.string.You_Need)+" " + needMoney + "$ ");
                        } else {
                            // gameOver is set before the money is spent, and the adapter is
                            // rebuilt afterwards so the list comes from a fresh
                            // getJobsByCategory call.
                            MainTab.hero.gameOver = true;
                            MainTab.hero.spendMoney(needMoney);
                            ToastView.showToast(jobsToast,activity.getString(R.string.RevealTheMission));
                            // The click handler already runs on the UI thread, so runOnUiThread
                            // executes the Runnable at once.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    jobsAdapter = new JobAdapter(activity,MainTab.hero.getJobsByCategory(activity instanceof CrimeJobsActivity ? 1 : 0));
                                    jobsList.setAdapter(jobsAdapter);
                                }
                            });
                        }
                    }

                } else {
                    // The warning threshold is 60 per difficulty level, for example 120 at
                    // difficulty 2; it only warns, and the job is still done.
                    if(MainTab.hero.satiety < Player.difficulty*60 ||
                            MainTab.hero.health < Player.difficulty*60)
                        ToastView.showToast(jobsToast,activity.getString(R.string.Careful));

                    // Pay is added before health and satiety are reduced, and the bars and labels
                    // are then refreshed from the hero's new values.
                    MainTab.hero.addMoney(job.pay);
                    MainTab.hero.reduceHealth(job.healthCost,activity);
                    MainTab.hero.reduceSatiety(job.hungerCost,activity);
                    jobsHealthBar.setProgress(MainTab.hero.health);
                    jobsHungerBar.setProgress(MainTab.hero.satiety);
                    jobsHealthText.setText(MainTab.hero.health+"/ "+MainTab.maxStat);
                    jobsHungerText.setText(MainTab.hero.satiety+"/ "+MainTab.maxStat);
                    jobsCashText.setText(getString(R.string.Cash_)+ ProfileFragment.formatCash());

                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        jobsAdView.resume();
        jobsHealthBar.setProgress(MainTab.hero.health);
        jobsHungerBar.setProgress(MainTab.hero.satiety);
        jobsHealthText.setText(MainTab.hero.health+"/ "+MainTab.maxStat);
        jobsHungerText.setText(MainTab.hero.satiety+"/ "+MainTab.maxStat);
        jobsCashText.setText(getString(R.string.Cash_)+ ProfileFragment.formatCash());
    }

    @Override
    public void onClick(View v) {
        // Back reuses MainTab's own intent with FLAG_ACTIVITY_REORDER_TO_FRONT, bringing the
        // running MainTab forward instead of creating a new one; setFlags replaces any flags that
        // intent had.
        switch (v.getId()){
            case R.id.backBt:
                MainTab.instance.getIntent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(MainTab.instance.getIntent());
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        jobsCashText.setText(getString(R.string.Cash_)+ ProfileFragment.formatCash());
        jobsHealthBar.setProgress(MainTab.hero.health);
        jobsAdView.pause();
        jobsHungerBar.setProgress(MainTab.hero.satiety);
        MainTab.instance.saveGame();
    }
}
