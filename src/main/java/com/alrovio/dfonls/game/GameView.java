/*
 * Runs a falling-player game inside a custom view. A Runnable posted to the view's own queue
 * repeats every 50 ms: it moves obstacles upward, spawns new ones, steps the player under gravity
 * and then invalidates so onDraw repaints. Touches on the left or right half set the steering
 * flags that updatePlayer reads on the next tick. Landing on an obstacle stops the fall. Leaving
 * the screen vertically calls gameOver, which stops the loop through the running flag and shows a
 * dialog whose ok button calls restart.
 */
package com.alrovio.dfonls.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameView extends View {

    private int screenWidth;
    private int screenHeight;

    private Player player;
    private List<Obstacle> obstacles = new ArrayList<>();
    private int playerSize;
    /**
     * Starting at the spawn threshold makes the first tick spawn an obstacle at once, because the
     * tick raises the timer to 41 before the check.
     */
    private int spawnTimer = 40;
    private int tick;
    /**
     * Pixels each obstacle rises per tick; it grows by one every 200 ticks, roughly every 10
     * seconds at the 50 ms delay.
     */
    private int speed = 15;

    private Bitmap bitmap;

    private boolean leftPressed;
    private boolean rightPressed;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        init();
    }

    private void init() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.playerBitmap);
        // The posted Runnable only runs after init returns, so player is already assigned when the
        // first tick uses it.
        post(gameLoop);
        // Player treats size as a half-extent, so the sprite is screenWidth/8 wide; for example,
        // 1080 px gives 67 and a 134 px sprite.
        playerSize = screenWidth / 16;
        player = new Player(screenWidth / 2, screenHeight / 4, playerSize, bitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < obstacles.size(); i++) {
            obstacles.get(i).draw(canvas);
        }

        player.draw(canvas);
    }

    /**
     * Cleared by gameOver so the next scheduled run returns before reposting itself, which ends
     * the loop.
     */
    private boolean running = true;
    private Runnable gameLoop = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            spawnTimer++;
            tick++;
            if (tick >= 200) {
                tick = 0;
                speed++;
            }
            // 更新玩家状态
            updatePlayer();

            // 更新障碍物状态
            for (int i = 0; i < obstacles.size(); i++) {
                Obstacle obstacle = obstacles.get(i);
                obstacle.moveUp(speed);

                // Drops obstacles once their top edge passes above the screen; i-- keeps the index
                // on the element that shifted into this slot.
                if (obstacle.getY() < 0) {
                    obstacles.remove(obstacle);
                    i--;
                }
            }

            // 每隔一段时间，生成一个新的障碍物
            if (spawnTimer >= 40) {
                spawnTimer = 0;

                int kind = new Random().nextInt(6);

                obstacles.add(new Obstacle(new Random().nextInt(screenWidth - screenWidth / 4),
                        screenHeight, screenWidth / 5, kind));
            }

            invalidate();
            // Reposting at the end keeps the loop going one tick at a time on the UI thread.
            postDelayed(this, 50);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press on the left half steers left and one on the right half steers right; any release
        // clears both. Other actions are ignored, and returning true keeps the later events of the
        // gesture coming here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() < screenWidth / 2) {
            setLeftPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() >= screenWidth / 2) {
            setRightPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            leftPressed = false;
            rightPressed = false;
        }
        return true;
    }

    public void setLeftPressed(boolean status) {
        // Ignored while the other direction is held, so at most one steering flag is ever true.
        if (!rightPressed) leftPressed = status;
    }

    public void setRightPressed(boolean status) {
        if (!leftPressed) rightPressed = status;
    }

    private void updatePlayer() {
        // 向左移动
        if (leftPressed) {
            // Moves 10 px per tick only while the center is inside the margins, so it can
            // overshoot a margin by up to 10 px.
            if (player.posX > playerSize / 2) {
                player.posX -= 10;
            }
        }

        // 向右移动
        if (rightPressed) {
            if (player.posX < screenWidth - playerSize / 2) {
                player.posX += 10;
            }
        }

        // 应用重力
        player.applyGravity();

        // 检测玩家是否与障碍物相交
        for (int i = 0; i < obstacles.size(); i++) {
            Obstacle obstacle = obstacles.get(i);

            // This counts as a landing only when the player's center plus half its size lies above
            // the bar top plus 50. The player is then set on top: a bar at y 1000 with playerSize
            // 67 gives posY 1000-33-30 = 937. Because bars rise every tick, the player is carried
            // up with the bar.
            if (obstacle.getRect().intersect(player.getRect())
                    && player.posY + playerSize / 2 < obstacle.getY() + 50) {
                player.posY = obstacle.getY() - playerSize / 2 - 30;
                player.velocity = 0;
                if (obstacle.getKind() == 0) {
                    obstacles.remove(obstacle);
                }
            }
        }

        // Ends the game when the player falls below the screen by more than playerSize or is
        // carried up past playerSize/2.
        if (player.posY > screenHeight + playerSize || player.posY < playerSize / 2) {
            gameOver();
        }
    }

    public void restart() {
        player = new Player(screenWidth / 2, screenHeight / 4, playerSize, bitmap);
        obstacles.clear();
        spawnTimer = 40;
        speed = 15;

        // Removing any pending tick before posting ensures only one loop chain runs after a
        // restart; tick is not reset, so the speed ramp keeps its phase.
        removeCallbacks(gameLoop);
        running = true;
        post(gameLoop);
    }

    public void gameOver() {
        running = false;
        showGameOverDialog();
    }

    public void showGameOverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("TIP");
        builder.setMessage("GAME OVER");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restart();
            }
        });

        AlertDialog alert = builder.create();
        // Neither outside taps nor the back key can dismiss the dialog, so it waits for ok, which
        // restarts.
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        alert.show();

    }
}
