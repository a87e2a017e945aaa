/*
 * Shows a menu of three skill categories and opens a separate activity for each. After the layout
 * is inflated, onViewCreated finds a clickable layout and an image button for each category,
 * routes all six to this fragment's onClick, and prepares one intent per target. onClick then
 * matches the tapped view's id to its intent, so tapping either the row or its image opens the
 * same screen.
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

public class ActivitiesFragment extends Fragment implements View.OnClickListener {

    LinearLayout educLayout;
    LinearLayout crimeLayout;
    LinearLayout specLayout;
    ImageButton crimeImage;
    ImageButton specImage;
    ImageButton educImage;
    Intent educIntent;
    Intent specIntent;
    Intent crimeIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notif, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        crimeLayout=(LinearLayout)getView().findViewById(R.id.CrimSkill);
        crimeLayout.setOnClickListener(this);

        educLayout=(LinearLayout)getView().findViewById(R.id.EducLayout);
        educLayout.setOnClickListener(this);

        specLayout=(LinearLayout)getView().findViewById(R.id.SpecSkill);
        specLayout.setOnClickListener(this);

        crimeImage=(ImageButton)getView().findViewById(R.id.criImage);
        educImage=(ImageButton)getView().findViewById(R.id.eduImage);
        specImage=(ImageButton)getView().findViewById(R.id.specImage);
        crimeImage.setOnClickListener(this);
        educImage.setOnClickListener(this);
        specImage.setOnClickListener(this);

        // Intents are built once here and reused on every click. FLAG_ACTIVITY_REORDER_TO_FRONT
        // brings an already running instance of the target activity forward instead of stacking a
        // new one.
        crimeIntent = new Intent(getActivity(),criminalActivity.class);
        crimeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        educIntent = new Intent(getActivity(),educationActivity.class);
        educIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        specIntent = new Intent(getActivity(),specialActivity.class);
        specIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Override
    public void onClick(View v) {
        // Each pair of cases maps a row and its image to one intent; ids not listed get no action.
        switch (v.getId()){
            case R.id.EducLayout:
            case R.id.eduImage:
                startActivity(educIntent);
                break;
            case R.id.CrimSkill:
            case R.id.criImage:
                startActivity(crimeIntent);
                break;
            case R.id.SpecSkill:
            case R.id.specImage:
                startActivity(specIntent);
                break;
        }
    }
}
