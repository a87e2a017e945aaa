/*
 * Asks the player whether to be rescued, and acts on the answer when the dialog is dismissed. A
 * yes sets confirmed. dismiss then shows a rewarded video if one is loaded, or requests one and
 * checks again five seconds later. If no video is ready and the hero is still out of satiety or
 * health, it refills both to 100 and opens invisiblePage. Whenever confirmed is false, dismiss
 * restarts the game after death, passing true only when satiety rather than health ran out.
 */
package com.valririo.homelessonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class rescueDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public Button yesButton, noButton;
    Toast toast;
    /**
     * Read only in dismiss and starts false. A dismissal that does not go through onClick takes
     * the restart path.
     */
    boolean confirmed = false;
    public rescueDialog() {
        super(null);
    }

    public rescueDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rescue);
        yesButton =  findViewById(R.id.btn_yes);
        noButton =  findViewById( R.id.btn_no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                confirmed=true;
                break;
            case R.id.btn_no: confirmed = false; break;
            default:
                confirmed = false;break;
        }
        // onClick only records the answer. The outcome logic lives in dismiss, which runs here.
        dismiss();
    }

    @Override
    public void dismiss() {

       if(confirmed){
           if(MainTab.rewardedVideoAd.isLoaded()){
               MainTab.showRewardedVideo();
           }
           else {
               // Retry after the video ad had time to load; revive the player if it still isn't available
               Handler handler = new Handler();
               Runnable runnable= new Runnable() {
                   @Override
                   public void run() {
                       if(MainTab.rewardedVideoAd.isLoaded()){
                           MainTab.showRewardedVideo();
                       }
                       else if (MainTab.hero.satiety<=0 || MainTab.hero.health<=0){
                           ToastView.showToast(toast,MainTab.instance.getResources().getString(R.string.cantLoadVideoAd));
                           Player.rescueUsed = true;
                           MainTab.hero.satiety = 100;
                           MainTab.hero.health = 100;
                           Intent intent = new Intent(Player.mainTab,invisiblePage.class);
                           Player.mainTab.startActivity(intent);
                       }
                   }

               };
               // A new ad is requested before the delayed check, so the retry has five seconds to
               // see it loaded.
               MainTab.createRewardedVideo();
               // The check runs once, after 5000 ms. If the ad is still missing but the hero's
               // satiety and health are both above zero by then, nothing happens.
               handler.postDelayed(runnable,5000);
           }

       }
       else {
           // Health is tested first, so when both health and satiety are zero the restart gets
           // false. If neither is zero, no restart happens.
           if(MainTab.hero.health<=0){
               Player.mainTab.restartAfterDeath(false);
               }
           else if(MainTab.hero.satiety<=0){
               Player.mainTab.restartAfterDeath(true);

           }
       }

        // Called after the outcome logic in every branch, so the dialog always closes.
        super.dismiss();
    }
}
