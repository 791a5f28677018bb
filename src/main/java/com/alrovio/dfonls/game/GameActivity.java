/*
 * Shows the game screen by setting gameLayout as the content view when the activity is created.
 */
package com.alrovio.dfonls.game;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameLayout);
    }
}
