/*
 * Tournament menu whose four option buttons start nothing: clicking any of them shows an alert
 * with the network-error message and one OK button. The back button finishes the activity.
 */
package com.valririo.homelessonline;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class tournamentAct extends AppCompatActivity implements View.OnClickListener {
    Button firstButton,secondButton,thirdButton, fourthButton;
    Button backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tournament);

        firstButton = (Button) findViewById(R.id.a);
        secondButton = (Button) findViewById(R.id.b);
        thirdButton = (Button) findViewById(R.id.c);
        fourthButton = (Button) findViewById(R.id.d);
        backButton = (Button) findViewById(R.id.backBt);
        backButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        fourthButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only backBt is singled out, so any other view given this listener also gets the alert.
        if(v.getId() == R.id.backBt){
            finish();
        }
        else {
            android.support.v7.app.AlertDialog.Builder builder= new android.support.v7.app.AlertDialog.Builder(this);
            // The dialog is created first and then configured through its own setters, and a new
            // dialog is built on each click.
            final android.support.v7.app.AlertDialog alertDialog =  builder.create();
            alertDialog.setTitle("Warning");
            alertDialog.setMessage(getResources().getString(R.string.network_error_operation_failed));
            // A single neutral button whose listener dismisses the alert explicitly.
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",

                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

}
