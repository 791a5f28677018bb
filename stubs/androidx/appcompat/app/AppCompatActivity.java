package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves. GameActivity
 * calls only onCreate and setContentView, and Activity has both.
 */
public class AppCompatActivity extends Activity {
}
