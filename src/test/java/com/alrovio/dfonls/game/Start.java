/*
 * Runs the app's flow end to end under Robolectric with real rendering and saves two screenshots.
 * The first shows the menu right after launch, reusing MainActivityTest.launch. The second is the
 * game's last running frame: GameActivity is built from the intent the Start button fired, then
 * stepped 50 ms at a time with each frame drawn into a bitmap.
 */
package com.alrovio.dfonls.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, with Robolectric as its host: not a test, so the default test run leaves it
 * out. `mvn test -Dtest=Start` launches the menu, taps Start, plays two seconds with a touch held on
 * the left half for the first, and writes target/menu.png and target/game.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity menu = MainActivityTest.launch();
        save(draw(menu), "menu.png");

        menu.findViewById(R.id.startButton).performClick();
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        View view = game.findViewById(android.R.id.content);
        // About two seconds of play, the touch lifted after the first; the image is the last frame
        // drawn while the game still runs.
        Bitmap frame = null;
        // 42 steps of 50 ms make 2.1 seconds; the loop ends early once a game-over dialog exists.
        for (int i = 0; i < 42 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            // Down at step 0 and up at step 20, so the left-quarter touch is held for 20 steps,
            // one second.
            if (i == 0 || i == 20) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN
                        : MotionEvent.ACTION_UP, view.getWidth() / 4f, view.getHeight() / 2f, 0));
            }
            // Each frame is drawn before the looper advances, so the saved frame shows the state
            // before the final step.
            frame = draw(game);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        save(frame, "game.png");
    }

    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Real pixels need GraphicsMode NATIVE. The bitmap matches the decor view's laid-out size:
        // 720 by 1280 for 360 by 640 dp at xhdpi's density of 2.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(Bitmap bitmap, String name) throws IOException {
        // The path is relative to the working directory, the project root under Maven, and target
        // must already exist.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Printing the absolute path shows where each image landed.
        System.out.println(file.getAbsolutePath());
    }
}
