/*
 * Offers two entries, the map and the tournament, each reachable by its row or its image button.
 * Before the map activity starts, onClick copies the player's name, difficulty and bank balance
 * into AndroidLauncher statics and sets mapStarted. When the fragment resumes after that, onResume
 * folds the map's balance and withdrawn cash back into MainTab.hero. The tournament entry only
 * opens tournamentAct.
 */
package com.valririo.homelessonline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jalnetor.game.AndroidLauncher;

public class VersusFragment extends Fragment implements View.OnClickListener {

    LinearLayout mapLayout;
    LinearLayout tournamentLayout;
    ImageButton mapImage;
    ImageButton tournamentImage;
    Intent mapIntent;
    Intent tournamentIntent;
    /**
     * Set only when the map is launched, so onResume syncs the hero once on the return and leaves
     * other resumes, such as the first display, alone.
     */
    boolean mapStarted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_versus, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Each entry's layout and image button both go to this listener.
        mapLayout=(LinearLayout)v.findViewById(R.id.MapLayout);
        mapLayout.setOnClickListener(this);

        tournamentLayout=(LinearLayout)v.findViewById(R.id.TournamentLayout);
        tournamentLayout.setOnClickListener(this);

        mapImage=(ImageButton)v.findViewById(R.id.mapImage);
        tournamentImage=(ImageButton)v.findViewById(R.id.tournamentImage);
        mapImage.setOnClickListener(this);
        tournamentImage.setOnClickListener(this);

        mapIntent = new Intent(getActivity(),AndroidLauncher.class);
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        tournamentIntent = new Intent(getActivity(),tournamentAct.class);
        tournamentIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the map: the bank takes the map's balance and the withdrawn amount goes to cash.
        if (mapStarted) {
            // Cleared first so that a later resume does not apply the same result again.
            mapStarted = false;
            // Adding the difference makes income end equal to the map's balance: with income 500
            // and a balance of 800, addIncome(300) is called, and a lower balance gives a negative
            // amount. Resetting withdrawn afterwards keeps the same cash from being paid twice.
            MainTab.hero.addIncome(AndroidLauncher.balance - MainTab.hero.income);
            MainTab.hero.addMoney(AndroidLauncher.withdrawn);
            AndroidLauncher.withdrawn = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.MapLayout:
            case R.id.mapImage:
                // The map reads the hero from these statics.
                AndroidLauncher.gameId = Player.playerName;
                AndroidLauncher.nick = Player.playerName;
                AndroidLauncher.highestLevel = Player.difficulty;
                AndroidLauncher.balance = MainTab.hero.income;
                mapStarted = true;
                startActivity(mapIntent);
                break;
            case R.id.TournamentLayout:
            case R.id.tournamentImage:
                startActivity(tournamentIntent);
                break;
        }
    }
}
