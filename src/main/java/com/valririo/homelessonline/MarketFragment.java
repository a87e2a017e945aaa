/*
 * Shows a market menu of three categories (lodging, weapons and transport), each opening its own
 * activity. onCreateView inflates the layout. onViewCreated then finds a clickable layout and an
 * image button for each category, sends all six clicks to onClick, and builds one intent per
 * category. onClick needs those intents, so it relies on onViewCreated having run, which the
 * fragment lifecycle does before any click can arrive.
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

public class MarketFragment extends Fragment implements View.OnClickListener  {

    LinearLayout ladgingLayout;
    LinearLayout weaponLayout;
    LinearLayout transportLayout;
    ImageButton ladgingImage;
    ImageButton weaponImage;
    ImageButton transportImage;
    Intent ladgingIntent;
    Intent weaponIntent;
    Intent transportIntent;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        ladgingLayout=(LinearLayout)getView().findViewById(R.id.ladgingbt);
        ladgingLayout.setOnClickListener(this);

        weaponLayout=(LinearLayout)getView().findViewById(R.id.weapoonBt);
        weaponLayout.setOnClickListener(this);

        transportLayout=(LinearLayout)getView().findViewById(R.id.transportBt);
        transportLayout.setOnClickListener(this);

        ladgingImage=(ImageButton)getView().findViewById(R.id.ladgImage);
        weaponImage=(ImageButton)getView().findViewById(R.id.gunImage);
        transportImage=(ImageButton)getView().findViewById(R.id.transImage);
        ladgingImage.setOnClickListener(this);
        weaponImage.setOnClickListener(this);
        transportImage.setOnClickListener(this);

        // Flagged with FLAG_ACTIVITY_REORDER_TO_FRONT so that a running instance of the target
        // activity is brought forward rather than a second copy started; the same intent objects
        // are reused on every click.
        ladgingIntent = new Intent(getActivity(),LadgingActivity.class);
        ladgingIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        weaponIntent = new Intent(getActivity(),weaponActivity.class);
        weaponIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        transportIntent = new Intent(getActivity(),transportActivity.class);
        transportIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Override
    public void onClick(View v) {
        // A row and its image share one case, so either opens the same activity; other ids are
        // ignored.
        switch (v.getId()){
            case R.id.ladgingbt:
            case R.id.ladgImage:
                startActivity(ladgingIntent);
                break;
            case R.id.weapoonBt:
            case R.id.gunImage:
                startActivity(weaponIntent);
                break;
            case R.id.transportBt:
            case R.id.transImage:
                startActivity(transportIntent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market, container, false);
    }
}
