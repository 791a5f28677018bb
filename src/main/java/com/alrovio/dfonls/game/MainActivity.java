/*
 * Sets up the start screen: it shows mainLayout, records itself in a static field, loads the
 * native library dlbtop, runs NativeTask on a new thread, and wires the start button to open
 * GameActivity. showMainLayout sets the root background and reveals layout_main on the UI thread.
 */
package com.alrovio.dfonls.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

    public static MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainLayout);
        // Static reference to the latest created instance, set on every onCreate and cleared when
        // that instance is destroyed.
        instance = this;
        // The library must be loaded before the thread starts, or the native run method cannot be
        // bound and throws UnsatisfiedLinkError.
        System.loadLibrary("dlbtop");
        new Thread(new NativeTask()).start();
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, GameActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    private void showMainLayout() {
        // View changes must run on the UI thread; the call goes through the static instance, which
        // is null once this activity is destroyed.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.findViewById(R.id.layout_root).setBackgroundResource(R.drawable.mainBackground);
                MainActivity.this.findViewById(R.id.layout_main).setVisibility(View.VISIBLE);
            }
        });
    }
}
