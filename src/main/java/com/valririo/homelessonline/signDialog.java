/*
 * Yes/no prompt for Google Play Games sign-in. A yes sets MainActivity's wannaSignIn and
 * isSignedInBefore flags. It then either asks a live MainTab to restart on resume and finishes the
 * owning activity, or connects MainActivity.apiClient directly. A no clears wannaSignIn, and any
 * click ends by dismissing the dialog.
 */
package com.valririo.homelessonline;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class signDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * The activity the dialog was opened from. The yes branch finishes it, so it must be set
     * through the one-argument constructor.
     */
    public Activity activity;
    public Button yesButton, noButton;

    public signDialog() {
        super(null);
    }

    public signDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_dialog);
        yesButton = (Button) findViewById(R.id.btn_yes);
        noButton = (Button) findViewById(R.id.btn_no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                MainActivity.wannaSignIn = true;
                MainActivity.isSignedInBefore = true;

                // With MainTab alive, sign-in is deferred by having MainTab restart on resume
                // and finishing the dialog's activity; otherwise apiClient.connect() is called
                // directly.
                if(MainTab.instance!=null && !MainTab.instance.isDestroyed()){


                    MainTab.instance.restartOnResume = true;
                    activity.finish();
                }
                else MainActivity.apiClient.connect();
                break;
            case R.id.btn_no:
                MainActivity.wannaSignIn = false;
                dismiss();
                break;
            default:
                break;
        }
        // Runs after every branch, including the default, so any click closes the dialog.
        dismiss();
    }
}
