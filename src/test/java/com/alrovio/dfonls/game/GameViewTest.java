/*
 * Drives a GameActivity under Robolectric and checks GameView's play rules: falling, rising bars,
 * steering, landing and the game-over dialog. Each test advances the game by idling the main
 * looper in 50 ms steps. It reads or rewrites GameView's private player, obstacles and speed
 * fields by reflection, so edits to the returned list change the running game directly. The
 * expected numbers assume bars move 15 pixels and steering moves 10 pixels per 50 ms step.
 */
package com.alrovio.dfonls.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    private GameView view;
    private int width;
    private int height;

    @Before
    public void startGame() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The GameView is the first child of the content frame; the display's pixel size stands
        // for the playfield size in every assertion below.
        view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        width = activity.getResources().getDisplayMetrics().widthPixels;
        height = activity.getResources().getDisplayMetrics().heightPixels;
    }

    private void ticks(int count) {
        // One tick is 50 ms of looper time, so ticks(3) runs whatever callbacks fall due within
        // the next 150 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50L * count));
    }

    private void touch(int action, float x) {
        // The y is fixed at mid-height, so only x picks the side: a quarter of the width steers
        // left, three quarters steers right.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, height / 2f, 0));
    }

    private static Field field(String name) throws ReflectiveOperationException {
        Field field = GameView.class.getDeclaredField(name);
        // Needed because player, obstacles and speed are private to GameView.
        field.setAccessible(true);
        return field;
    }

    private Player player() throws ReflectiveOperationException {
        return (Player) field("player").get(view);
    }

    @SuppressWarnings("unchecked")
    private List<Obstacle> obstacles() throws ReflectiveOperationException {
        return (List<Obstacle>) field("obstacles").get(view);
    }

    /** A bar whose top the player's bottom edge just reaches. */
    private Obstacle barUnderPlayer(int kind) throws ReflectiveOperationException {
        obstacles().clear();
        Player player = player();
        // The bar is width/5 wide, centred on posX, and its top sits one pixel above the player's
        // bottom edge; for posY 100 and size 40 the top is 139 against a bottom of 140.
        Obstacle bar = new Obstacle(player.posX - width / 10, player.posY + player.size - 1, width / 5, kind);
        obstacles().add(bar);
        return bar;
    }

    @Test
    public void playerFallsWhileBarsRiseFromBottom() throws ReflectiveOperationException {
        int startY = player().posY;
        // At setup the last obstacle sits exactly at y = height, as the first assertion confirms.
        Obstacle bar = obstacles().get(obstacles().size() - 1);
        int barY = bar.getY();

        ticks(3);

        assertTrue(player().posY > startY);
        assertEquals(height, barY);
        // Three ticks at 15 pixels move it up 45, for example from 1280 to 1235 on a 1280-pixel
        // display.
        assertEquals(barY - 3 * 15, bar.getY());
    }

    @Test
    public void touchSteersUntilLifted() throws ReflectiveOperationException {
        int x = player().posX;
        touch(MotionEvent.ACTION_DOWN, width / 4f);
        ticks(2);
        // Two ticks of leftward steering at 10 pixels each.
        assertEquals(x - 20, player().posX);

        touch(MotionEvent.ACTION_UP, width / 4f);
        ticks(2);
        // Lifting the touch stops steering, so the position holds.
        assertEquals(x - 20, player().posX);

        touch(MotionEvent.ACTION_DOWN, width * 3 / 4f);
        ticks(2);
        // Two ticks to the right undo the earlier 20-pixel move.
        assertEquals(x, player().posX);
    }

    @Test
    public void lostPlayerShowsGameOverUntilOkRestarts() throws ReflectiveOperationException {
        // Allows up to 400 ticks, 20 seconds of looper time, for the player to be lost, and stops
        // as soon as any dialog exists.
        for (int i = 0; i < 400 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            ticks(1);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("TIP", shadowOf(dialog).getTitle());
        assertEquals("GAME OVER", shadowOf(dialog).getMessage());
        Player lost = player();
        int lostY = lost.posY;
        ticks(5);
        // After game over the old player no longer moves.
        assertEquals(lostY, lost.posY);

        // Neither an outside touch nor Back dismisses the dialog, so OK is the only way out.
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -100, -100, 0));
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        Field speed = field("speed");
        // Speed is first raised to 20 so that the later check proves OK resets it to 15 rather
        // than leaving it alone.
        speed.setInt(view, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The restart runs as a posted main-looper task, so one task must run before the new state
        // is read.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Player fresh = player();
        // A new Player object, an empty obstacle list and a player that falls again together show
        // a full reset with the loop running.
        assertNotSame(lost, fresh);
        assertTrue(obstacles().isEmpty());
        assertEquals(15, speed.getInt(view));
        int startY = fresh.posY;
        ticks(3);
        assertTrue(fresh.posY > startY);
    }

    @Test
    public void barStopsFallAndOnlyRedVanishes() throws ReflectiveOperationException {
        Obstacle red = barUnderPlayer(0);
        ticks(1);
        // Landing zeroes velocity and keeps the player above the bar's top; a red bar (kind 0) is
        // removed on contact.
        assertEquals(0, player().velocity);
        assertTrue(player().posY < red.getY());
        assertFalse(obstacles().contains(red));

        Obstacle yellow = barUnderPlayer(1);
        ticks(1);
        assertEquals(0, player().velocity);
        assertTrue(obstacles().contains(yellow));
        int landedY = player().posY;
        // A yellow bar (kind 1) stays in the list and, rising each tick, carries the player
        // upward.
        ticks(6);
        assertTrue(player().posY < landedY);
    }

    @Test
    public void steeringStopsAtEdgesAndIgnoresOtherDirection() throws ReflectiveOperationException {
        touch(MotionEvent.ACTION_DOWN, width / 4f);
        // With left already held, a second touch on the right is ignored, so the next tick moves
        // only 10 pixels left.
        touch(MotionEvent.ACTION_DOWN, width * 3 / 4f);
        int x = player().posX;
        ticks(1);
        assertEquals(x - 10, player().posX);

        // At the left edge a leftward tick leaves posX at 0 rather than going negative.
        player().posX = 0;
        ticks(1);
        assertEquals(0, player().posX);

        touch(MotionEvent.ACTION_UP, 0);
        // After the lift, right is pressed first, so the later left touch is ignored and the
        // player moves 10 pixels right of x.
        touch(MotionEvent.ACTION_DOWN, width * 3 / 4f);
        touch(MotionEvent.ACTION_DOWN, width / 4f);
        player().posX = x;
        ticks(1);
        assertEquals(x + 10, player().posX);

        // At posX = width a rightward tick leaves the position unchanged.
        player().posX = width;
        ticks(1);
        assertEquals(width, player().posX);
    }

    @Test
    public void carriedAboveTopEndsGame() throws ReflectiveOperationException {
        obstacles().clear();
        // With no bars, the player at y 0 and zero velocity, a single tick is enough to end the
        // game.
        player().posY = 0;
        player().velocity = 0;
        ticks(1);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
