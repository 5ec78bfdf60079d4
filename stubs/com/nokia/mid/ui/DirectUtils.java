/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves. Its DirectGraphics draws
 * through MIDP 2.0's Graphics.drawRegion, with the Sprite transform that matches the flips.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                boolean horizontal = (manipulation & FLIP_HORIZONTAL) != 0;
                boolean vertical = (manipulation & FLIP_VERTICAL) != 0;
                int transform = Sprite.TRANS_NONE;
                if (horizontal && vertical) {
                    transform = Sprite.TRANS_ROT180;
                } else if (horizontal) {
                    transform = Sprite.TRANS_MIRROR;
                } else if (vertical) {
                    transform = Sprite.TRANS_MIRROR_ROT180;
                }
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
            }
        };
    }
}
