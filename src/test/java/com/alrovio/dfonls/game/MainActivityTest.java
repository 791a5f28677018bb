/*
 * Launches MainActivity as the launcher would and checks two things: its menu becomes visible over
 * the main background, and Start leads to a GameActivity whose content is a GameView. launch() is
 * also used by Start.
 */
package com.alrovio.dfonls.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity from the launcher intent and waits until its native task shows the menu. */
    static MainActivity launch() throws InterruptedException {
        // The intent comes from the package manager, so MainActivity must be registered as this
        // package's launcher activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alrovio.dfonls.game");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        View menu = activity.findViewById(R.id.layout_main);
        // The menu is revealed by work that does not follow the looper clock, so each round sleeps
        // in real time and then idles the main looper. It gives up after 250 rounds of 20 ms,
        // about 5 seconds, and returns either way, leaving the visibility check to the caller.
        for (int i = 0; i < 250 && menu.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void nativeTaskRevealsMenuOnBackground() throws InterruptedException {
        MainActivity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_main).getVisibility());
        BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.layout_root).getBackground();
        // getCreatedFromResId confirms the root's background bitmap was decoded from
        // R.drawable.mainBackground.
        assertEquals(R.drawable.mainBackground, shadowOf(background).getCreatedFromResId());
    }

    @Test
    public void startButtonOpensGame() throws InterruptedException {
        MainActivity activity = launch();

        activity.findViewById(R.id.startButton).performClick();

        // Robolectric records the next activity but does not start it, so the test builds
        // GameActivity from the captured intent itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GameView);
    }
}
