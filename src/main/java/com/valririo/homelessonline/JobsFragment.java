/*
 * Shows three menu entries, for jobs, gambling and crime jobs, and opens the matching activity
 * when an entry's row or its image button is tapped. onCreateView inflates fragment_jobs.
 * onViewCreated looks up the six views, registers the fragment as their click listener and builds
 * one intent per target. onClick maps the tapped view's id to one of those intents.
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

public class JobsFragment extends Fragment implements View.OnClickListener {

    LinearLayout jobsLayout;
    LinearLayout gambleLayout;
    LinearLayout crimeJobsLayout;
    ImageButton jobsImage;
    ImageButton gambleImage;
    ImageButton crimeJobsImage;
    /**
     * The three intents are built once in onViewCreated and reused on every click. They are null
     * before that, so onClick depends on the view having been set up.
     */
    Intent jobsIntent;
    Intent gambleIntent;
    Intent crimeJobsIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jobs, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Each entry's layout and image button both go to this listener.
        jobsLayout=(LinearLayout)v.findViewById(R.id.JobsLayout);
        jobsLayout.setOnClickListener(this);

        gambleLayout=(LinearLayout)v.findViewById(R.id.GambleLayout);
        gambleLayout.setOnClickListener(this);

        crimeJobsLayout=(LinearLayout)v.findViewById(R.id.CrimeJobsLayout);
        crimeJobsLayout.setOnClickListener(this);

        jobsImage=(ImageButton)v.findViewById(R.id.jobsImage);
        gambleImage=(ImageButton)v.findViewById(R.id.gambleImage);
        jobsImage.setOnClickListener(this);
        gambleImage.setOnClickListener(this);
        crimeJobsImage=(ImageButton)v.findViewById(R.id.crimeJobsImage);
        crimeJobsImage.setOnClickListener(this);

        jobsIntent = new Intent(getActivity(),JobsActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running instance of the target activity
        // to the front of the task instead of starting another one.
        jobsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        gambleIntent = new Intent(getActivity(),GambleActivity.class);
        gambleIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        crimeJobsIntent = new Intent(getActivity(),CrimeJobsActivity.class);
        crimeJobsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Override
    public void onClick(View v) {
        // The row id and the button id share a case, so both open the same screen; any other id
        // matches no case and does nothing.
        switch (v.getId()){
            case R.id.JobsLayout:
            case R.id.jobsImage:
                startActivity(jobsIntent);
                break;
            case R.id.GambleLayout:
            case R.id.gambleImage:
                startActivity(gambleIntent);
                break;
            case R.id.CrimeJobsLayout:
            case R.id.crimeJobsImage:
                startActivity(crimeJobsIntent);
                break;
        }
    }
}
