/*
 * Holds the player sprite, positioned by its center, with fields left package-visible so GameView
 * can move it and reset velocity directly.
 */
package com.alrovio.dfonls.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Player {
    int posX;
    int posY;
    int size;
    int velocity;

    private Bitmap bitmap;

    private Paint paint = new Paint();

    public Player(int posX, int posY, int size, Bitmap bitmap) {
        this.posX = posX;
        this.posY = posY;
        this.size = size;
        this.bitmap = bitmap;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getRect(), paint);
    }

    public RectF getRect() {
        // size is a half-extent: size 67 centered at (540, 480) spans 473..607 across and 413..547
        // down.
        return new RectF(posX - size, posY - size, posX + size, posY + size);
    }

    public void applyGravity() {
        // Moving before incrementing makes the fall accelerate: successive steps are 0, 1, 2 px
        // and so on after a landing resets velocity to 0.
        posY += velocity;
        velocity++;
    }
}
