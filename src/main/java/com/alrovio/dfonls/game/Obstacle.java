/*
 * Represents a horizontal bar 30 px tall with its top-left corner at posX, posY. GameView raises
 * it each tick with moveUp, tests landings against getRect and removes it after a landing when
 * kind is 0. Kind 0 is drawn red and every other kind yellow.
 */
package com.alrovio.dfonls.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class Obstacle {

    private int posX;
    private int posY;
    private int width;

    private int kind;

    private Paint paint = new Paint();

    public Obstacle(int posX, int posY, int width, int kind) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;

        this.kind = kind;
    }

    public void draw(Canvas canvas) {
        if (kind == 0) {
            paint.setColor(Color.RED);
        } else {
            paint.setColor(Color.YELLOW);
        }
        canvas.drawRect(getRect(), paint);
    }

    public int getY() {
        return posY;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Built fresh on each call, so a caller may mutate it, as RectF.intersect does, without moving
     * the bar.
     */
    public RectF getRect() {
        return new RectF(posX, posY, posX + width, posY + 30);
    }

    public void moveUp(int speed) {
        posY -= speed;
    }
}
