/*
 * Shows the tutorial screen: onCreate only sets the activity_tutorial layout, and the activity
 * does nothing else.
 */
package com.valririo.homelessonline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class activityTutorial extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
    }
}
