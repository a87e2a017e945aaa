/*
 * Asks the player to confirm watching a rewarded video ad. onClick records the choice in confirmed
 * and calls dismiss. The overridden dismiss starts the video through MainTab when the choice was
 * confirmed and the ad is loaded, or shows an error toast if it is not loaded, and then closes.
 */
package com.valririo.homelessonline;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class RewardDialog extends Dialog implements View.OnClickListener {

    public Activity owner;
    Toast toast;
    public Button yesButton, noButton;
    /**
     * Starts false and is not reset after dismiss, so a second dismiss of the same instance
     * repeats the last choice.
     */
    boolean confirmed=false;

    public RewardDialog(Activity a) {
        super(a);
        owner = a;
    }

    public RewardDialog(){
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_dialog_layout);
        yesButton = (Button) findViewById(R.id.btn_yes);
        noButton = (Button) findViewById(R.id.btn_no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                confirmed=true;
                break;
            case R.id.btn_no:
                confirmed=false;
                break;
            default:
                confirmed=false;
                break;
        }

        // The choice has to be stored before this call, because dismiss reads it.
        dismiss();
    }

    @Override
    public void dismiss(){

        if (confirmed) {
            if (MainTab.rewardedVideoAd.isLoaded()) {
                MainTab.showRewardedVideo();
            } else {
                ToastView.showToast(toast, MainTab.instance.getString(R.string.adRewardLoadError));
            }
        }

        super.dismiss();
    }
}
