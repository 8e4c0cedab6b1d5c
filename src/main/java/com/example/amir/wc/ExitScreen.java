package com.example.amir.wc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Opened by Back on the main screen: asks whether to leave the app. Yes closes every screen of the
 * app, no closes only this one.
 */
public class ExitScreen extends Activity {

    Button btnExitYes, btnExitNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);
        btnExitYes = findViewById(R.id.btnExitYes);
        btnExitNo = findViewById(R.id.btnExitNo);
        btnExitYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this screen and every screen below it in the task, so the
                // whole app is left.
                finishAffinity();
            }
        });
        btnExitNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this screen closes, uncovering whatever screen opened it.
                finish();
            }
        });
    }
}
