/*
 * Ground enemy that enters at the right edge and moves left 3 pixels per update. On its tenth
 * update it fires one aimed shot unless training is on. Once it is flagged exploded elsewhere, it
 * plays an eight-update explosion and then sets done.
 */
package app;

import app.res.ImageBank;

import javax.microedition.lcdui.Graphics;

public class Missile {

    public int x, y;
    public int width = 28, height = 20;
    public boolean exploded = false;
    public boolean alive = true;
    public int frame = 0;
    public int explodeFrame = 0;
    public boolean done = false;

    public Missile() {
        x = 176;
        y = 173;
    }

    public void update() {
        frame++;

        x -= 3;

        // 移出屏幕左侧后失效
        if (x < -width) {
            alive = false;
        }

        // 第 10 帧时朝玩家方向发射子弹
        if (alive && frame == 10 && !Game.training) {
            if (Game.hero.x < x + width / 2) {
                // The slope is scaled by 10, and the test above keeps dx negative, so it is never
                // zero. Example: on frame 10 x is 146, so the centre is 160. With the hero at (50,
                // 100): dy is -73, dx is -110, slope is 6, and the first velocity argument is
                // -4*6/10 = -2.
                int slope = ((Game.hero.y - y) * 10) / ((Game.hero.x - (x + width / 2)));

                if (slope >= -10) {
                    Projectiles.addMissile(x + width / 2, y - 1, -4 * slope / 10, -4);
                }
            }
        }

        if (exploded) {
            explodeFrame++;

            if (explodeFrame >= 8) {
                done = true;
            }

        }
    }

    public void paint(Graphics g) {
        if (alive && !exploded) {
            ImageBank.drawClipped(ImageBank.images[1], g, x, y, 0, 0, 28, 20, Graphics.TOP | Graphics.LEFT,
                    0);
        } else if (exploded) {
            // explodeFrame values 0 to 7 map to source x 0, 40, 80 and 120, so each of the four
            // 40-pixel frames shows for two updates.
            ImageBank.drawClipped(ImageBank.images[11], g, x - 5, 152, explodeFrame / 2 * 40, 0, 40, 40,
                    Graphics.TOP | Graphics.LEFT, 0);
        }
    }
}
