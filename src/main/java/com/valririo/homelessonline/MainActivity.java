/*
 * Title screen that opens the game, settings, achievements and leaderboards and manages Google
 * Play Games sign-in. Two static flags, wannaSignIn and isSignedInBefore, hold the player's
 * sign-in choice: onCreate loads them from the MyPrefsFile preferences, onStart uses them to show
 * the dialog or connect, the sign button and connection callbacks change them, and onPause saves
 * them. Other screens use the static apiClient built here for scores and achievements. The
 * connection callbacks update the sign-in button icon and Player.playerName.
 */
package com.valririo.homelessonline;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.vungle.publisher.VunglePub;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{
    ImageButton playButton;
    private AudioManager audioManager;
    ImageButton settingsButton;
    ImageButton leaderboardButton;
    ImageButton signButton;
    ImageButton achievementsButton;
    private boolean flagD = false;
    private boolean flagE = false;
    private boolean flagF = true;

    /**
     * Static so other screens can submit scores and unlock achievements through it; each onCreate
     * replaces it with a new client bound to this activity.
     */
    public static GoogleApiClient apiClient;
    signDialog signInDialog;
    public boolean signInRequested = false;
    public boolean connected = false;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Static, so the sign-in choice outlives a recreated activity within one process; both flags
     * start false and are filled from preferences in onCreate.
     */
    public static boolean wannaSignIn = false;
    public static boolean isSignedInBefore = false;

    final VunglePub vungle = VunglePub.getInstance();
    boolean flagC = false;
    Toast toast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vungle.init(this, "YOUR_VUNGLE_APP_ID");
        setContentView(R.layout.activity_main);
        playButton = (ImageButton) findViewById(R.id.PlayButton);
        settingsButton = (ImageButton) findViewById(R.id.setButton);
        achievementsButton = (ImageButton) findViewById(R.id.achButton);
        signButton = (ImageButton) findViewById(R.id.signBt);
        signButton.setOnClickListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        leaderboardButton = (ImageButton) findViewById(R.id.leaderButton);
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .setViewForPopups(findViewById(android.R.id.content))
                .build();
        signInDialog = new signDialog(this);
        signInDialog.setCanceledOnTouchOutside(false);
        prefs = this.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Preferences are read only while both static flags are false, which covers the first
        // create in a process. With no saved values, isSignedInBefore reads false and wannaSignIn
        // reads true, so a fresh install sees the sign-in dialog in onStart.
        if(!wannaSignIn && !isSignedInBefore) {
            isSignedInBefore = prefs.getBoolean("isSignedInBefore", false);
            wannaSignIn = prefs.getBoolean("wannaSignIn", true);

        }
        // Keeps the application context rather than the activity in a static field, for use where
        // no activity reference is at hand.
        appContext = getApplicationContext();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Never signed in and willing: show the dialog. Signed in before and willing: call
        // apiClient.connect(). Unwilling: do nothing.
        if(!isSignedInBefore&&wannaSignIn){
            signInDialog.show();
        } else if (isSignedInBefore&&wannaSignIn){
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    public static Context appContext;

    @Override
    protected void onPause() {
        super.onPause();
        // Both flags are written on every pause, and commit writes them synchronously before
        // onPause returns.
        prefsEditor.putBoolean("isSignedInBefore", isSignedInBefore);
        prefsEditor.putBoolean("wannaSignIn", wannaSignIn);
        prefsEditor.commit();
    }

    /**
     * Request code for the achievements screen; like 1000 and 1546, its result arrives in
     * onActivityResult.
     */
    private static int achievementsRequestCode = 11111;


    /**
     * A null active network counts as not connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
    @Override
    public void onConnected(Bundle bundle) {
        ToastView.showToastWithIcon(toast,getResources().getString(R.string.connected),R.drawable.confirmed);
        connected=true;
        signButton.setClickable(true);
        if(apiClient.isConnected()) {
            try {
                // If reading the current player throws SecurityException, Player.playerName keeps
                // its previous value.
                Player.playerName = Games.Players.getCurrentPlayer(apiClient).getDisplayName();
            } catch (SecurityException e) {}
            signButton.setImageResource(R.drawable.gsignout);
        }
    }
    @Override
    public void onConnectionSuspended(int i) {
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The no-network toast is independent of the resolution check below, so one failure can
        // cause both.
        if (!isNetworkConnected())
            ToastView.showToast(toast,getResources().getString(R.string.check_internet_connection));
        // When connectionResult.hasResolution() holds, the result's own resolution starts with
        // request code 1000; its outcome comes back through onActivityResult.
        if (connectionResult.hasResolution()) {
            try {
                   connectionResult.startResolutionForResult(this, 1000);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, apiClient.connect() is retried and the
                // player counts as signed in before.
                apiClient.connect();
                isSignedInBefore = true;
            }
        } else {
            // With no resolution the sign-in button is offered again.
            signButton.setClickable(true);
            signButton.setImageResource(R.drawable.gsignin);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Only the response code is checked, so RESULT_OK from any request here (1000, 11111 or
        // 1546) sets isSignedInBefore and calls apiClient.connect().
        switch (responseCode) {
            case RESULT_OK:
                isSignedInBefore = true;
                apiClient.connect();
                break;
            default:
                // A cancelled or failed resolution offers the sign-in button again.
                if (requestCode == 1000) {
                    signButton.setClickable(true);
                    signButton.setImageResource(R.drawable.gsignin);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.PlayButton:
                Intent i = new Intent(this, MainTab.class);
                // NEW_TASK with CLEAR_TASK makes MainTab the root of a cleared task, so this title
                // screen leaves the back stack.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;
            case R.id.signBt:
                // When the client is connected the button acts as sign-out. Otherwise it starts a
                // connect and marks the player as signed in and willing before the result is
                // known, switching to the sign-out icon at once.
                if(apiClient!=null&&apiClient.isConnected()) {
                    try {
                        // The button is disabled during either action; signOut, onConnected and
                        // the failure paths enable it again.
                        signButton.setClickable(false);
                        signOut();
                        signButton.setImageResource(R.drawable.gsignin);
                    } catch (SecurityException e) {}

                } else{
                    signInRequested = true;
                    wannaSignIn = true;
                    signButton.setClickable(false);
                    apiClient.connect();
                    isSignedInBefore = true;
                    signButton.setImageResource(R.drawable.gsignout);
                }
                break;
            case R.id.setButton:
                startActivity(new Intent(this,setScene.class));
                break;
            case R.id.achButton:
                // Achievements and leaderboards open only with a connected client; otherwise the
                // sign-in dialog is shown instead.
                if(apiClient.isConnected()) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), achievementsRequestCode);
                } else {
                    signInDialog.show();
                }
                break;
            case R.id.leaderButton:
                if(apiClient.isConnected())
                    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient), 1546);
                else
                    signInDialog.show();
                break;
        }
    }

    private void signOut() {
        // Games.signOut is called before disconnect, while the client is still connected.
        Games.signOut(apiClient);
        signButton.setClickable(true);
        apiClient.disconnect();
        isSignedInBefore = false;
        // wannaSignIn false stops both the dialog and the automatic apiClient.connect() call in
        // onStart; it is saved at the next onPause.
        wannaSignIn = false;
        ToastView.showToast(toast,getResources().getString(R.string.disconnected));
    }
}
