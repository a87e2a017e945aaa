/*
 * Shows its layout and finishes itself as soon as it first reaches resume, so it stays on screen
 * only for a moment.
 */
package com.valririo.homelessonline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class invisiblePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invisible_page);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.finish();
    }
}
