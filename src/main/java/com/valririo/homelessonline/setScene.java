/*
 * Settings screen with buttons for sound, rating, sharing, Google Play Games sign-in, and going
 * back. onStart labels the sign line by whether MainActivity.apiClient is connected, and onClick
 * dispatches on the view id. Signing out goes through signOut, which signs out of Games,
 * disconnects, and clears MainActivity's sign-in flags. Signing in only sets those flags and
 * relaunches MainActivity in a fresh task when MainTab is alive. muted is local to this activity
 * and starts false on each creation, whatever the current stream volume.
 */
package com.valririo.homelessonline;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;

public class setScene extends AppCompatActivity implements View.OnClickListener {

    ImageButton soundButton, rateButton,shareButton;
    Button backButton;
    private AudioManager audioManager;
    Toast toast;
    LinearLayout signLine;
    TextView signText;
    boolean muted = false;
    public boolean signInRequested = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setscene);

        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        soundButton = (ImageButton) findViewById(R.id.soundBt);

        rateButton = (ImageButton) findViewById(R.id.rate1);

        shareButton = (ImageButton) findViewById(R.id.sharebt);

        backButton = (Button) findViewById(R.id.backBt);

        signLine = (LinearLayout) findViewById(R.id.signLine);

        signText = (TextView) findViewById(R.id.signtext);

        signLine.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the label follows sign-in changes made on other screens. A null
        // client counts as signed out.
        if (MainActivity.apiClient != null && MainActivity.apiClient.isConnected()){
            signText.setText(getResources().getString(R.string.sign_out));
        }
        else {
            signText.setText(getResources().getString(R.string.signwarn));
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.soundBt:
                if (!muted) {
                    // The music stream is set to 0 twice with different flag arguments, then the
                    // icon and muted record the muted state.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 101);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, -100);
                    soundButton.setImageResource(R.drawable.nosound);
                    muted = true;

                } else {
                    // Unmuting sets the music stream to a fixed level of 14 rather than the volume
                    // it had before muting.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 14, 0);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 14, 100);
                    soundButton.setImageResource(R.drawable.sound);
                    muted = false;
                }
                break;
            case R.id.rate1:

                try {
                    // The market URI opens the store app. If no activity handles it, the
                    // ActivityNotFoundException branch opens the web page instead; both URLs carry
                    // this package name.
                    startActivity(buildStoreIntent("market://details"));
                } catch (ActivityNotFoundException exception) {
                    startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
                }
                break;
            case R.id.sharebt:
                // Any exception while building or starting the share chooser is caught and
                // ignored, so the tap then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    intent.putExtra(Intent.EXTRA_SUBJECT, "Homeless Online");
                    intent.putExtra(Intent.EXTRA_TEXT,  getResources().getString(R.string.suggest)+"https://play.google.com/store/apps/details?id=com.valririo.homelessonline&pcampaignid=GPG_shareGame \n\n");
                    startActivity(Intent.createChooser(intent, "Sec"));
                } catch (Exception e) {
                }
                break;

            case R.id.signLine:
                if (MainActivity.apiClient != null && MainActivity.apiClient.isConnected()) {
                    try {
                        // The line is made unclickable before signing out. signOut makes it
                        // clickable again when it completes, but a SecurityException caught here
                        // leaves it unclickable.
                        signLine.setClickable(false);
                        signOut();
                        signText.setText(getResources().getString(R.string.signwarn));
                    } catch (SecurityException e) {

                    }
                } else {
                    // Sign-in only records the request in MainActivity's static flags. The label
                    // switches to sign-out before any connection is made.
                    signInRequested=true;
                    signLine.setClickable(false);
                    MainActivity.isSignedInBefore = true;
                    MainActivity.wannaSignIn = true;

                    signText.setText(getResources().getString(R.string.sign_out));
                    // When MainTab exists, MainActivity is started with NEW_TASK and CLEAR_TASK,
                    // replacing the current task so MainActivity runs again with wannaSignIn set.
                    // Otherwise this screen just finishes.
                    if( MainTab.instance!=null){
                        finish();
                        Intent i = new Intent(this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else finish();

                }


                break;
            case R.id.backBt:
                finish();
                break;

        }
    }

    /**
     * Signs out of Games before disconnecting the shared client, then clears both flags that the
     * sign-in branch sets and shows a disconnected toast.
     */
    private void signOut() {

     Games.signOut(MainActivity.apiClient);
        signLine.setClickable(true);

        MainActivity.apiClient.disconnect();
        MainActivity.isSignedInBefore = false;
        MainActivity.wannaSignIn = false;
        ToastView.showToast(toast, this.getResources().getString(R.string.disconnected));
    }


    private Intent buildStoreIntent(String root) {
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("%s?id=%s", root, getPackageName())));
        int intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= 21) { intentFlags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT; }
        else { intentFlags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET; }
        intent.addFlags(intentFlags);
        return intent;
    }

}
