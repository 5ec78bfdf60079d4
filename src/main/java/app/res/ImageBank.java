/*
 * Static image cache and drawing helpers. loadLevel clears all 26 slots and fills slot i from the
 * path at FRAME_TABLE[lvl][i]. loadImageSlot reloads one slot, either from that table or from a
 * direct path index. Other code then draws by slot number through images[]. drawClipped shows one
 * sub-rectangle of a sprite strip by clipping to it and offsetting the whole image, then restores
 * the caller's clip.
 */
package app.res;

import app.GameConstants;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageBank {

    /**
     * Indexes here are slots, not IMAGE_PATHS indexes. Which file a slot holds depends on the last
     * level loaded.
     */
    public static Image[] images = new Image[26];
    public static final byte IMAGE_COUNT = 26;
    public static final int START_LEVEL = 0;
    public static final int START_INDEX = 0;
    private static final String[] IMAGE_PATHS = { "/res/logo1.png", "/res/logo2.png", "/res/cover.png", "/res/me.png", "/res/tree.png",
            "/res/fire.png", "/res/over.png", "/res/bullet.png", "/res/light.png", "/res/win.png", "/res/water.png", "/res/hong.png",
            "/res/zhan.png", "/res/eneBullet.png", "/res/waterfire.png", "/res/meflash.png", "/res/hongflash.png", "/res/zhanflash.png",
            "/res/smoke.png", "/res/firing.png", "/res/round.png", "/res/cloud.png", "/res/info.png", "/res/hill.png", "/res/name.png",
            "/res/sea.png", "/res/bg1.png", "/res/bg2.png", "/res/bg3.png", "/res/menuitem.png", "/res/logo0.png", "/res/pai.png" };

    /**
     * Row 0 has seven entries and row 1 has 26, the full slot count. Row 2 is empty, so
     * loadLevel(2) only clears the cache.
     */
    public static final int[][] FRAME_TABLE = {
            { 0, 1, 2, 24, 29, 30, 31 },
            { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 25, 26, 27, 28, 29 },
            {} };

    /**
     * These match the Nokia DirectGraphics flip flags and are meant for drawClipped's mode
     * argument.
     */
    public static final int FLIP_HORIZONTAL = 8192;
	public static final int FLIP_VERTICAL = 16384;

    private ImageBank() {
    }

    public static boolean loadImage(int idx) {
        // Always targets slot 0 whatever idx is. The old image is dropped and GC requested before
        // decoding the new one.
        images[START_INDEX] = null;
        System.gc();

        try {
            images[START_INDEX] = Image.createImage(IMAGE_PATHS[idx]);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean loadLevel(int lvl) {
        for (int i = 0; i < IMAGE_COUNT; i++) {
            images[i] = null;
        }

        // loadImageSlot's result is ignored here, so a failed load leaves its slot null while
        // loadLevel still returns true.
        for (int i = 0; i < FRAME_TABLE[lvl].length; i++) {
            loadImageSlot(lvl, i, START_INDEX, false);
        }

        return true;
    }

    public static void drawImage(int id, Graphics g, int x, int y, int anchor){
    	g.drawImage(images[id], x, y, anchor);
    }

    /**
     * Four copies drawn one pixel left, right, down and up in outlineColor, then the centre copy
     * in fontColor, produce a one-pixel outline.
     */
    public static void drawOutlinedString(Graphics g, String s, int x, int y, int anchor, int outlineColor, int fontColor) {

        g.setColor(outlineColor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.drawString(s, x, y - 1, anchor);

        g.setColor(fontColor);
        g.drawString(s, x, y, anchor);
    }
    

    public static boolean loadImageSlot(int lvl, int slot, int id, boolean force) {
        int realId;

        images[slot] = null;
        System.gc();

        realId = FRAME_TABLE[lvl][slot];

        // The table lookup above runs even when forced, so slot must still be valid for lvl. With
        // force, id indexes IMAGE_PATHS directly, which reaches paths up to index 31.
        if (force) {
            realId = id;
        }

        try {
            images[slot] = Image.createImage(IMAGE_PATHS[realId]);

            return true;
        } catch (Exception ex) {
            return false;
        }

    }

    public static void releaseImage(int idx) {
        images[idx] = null;
    }

    public static void releaseAll() {
        for (int i = 0; i < images.length; i++) {
            images[i] = null;
        }
    }

    public static void drawClipped(Image img, Graphics g, int x, int y, int xsrc, int ysrc, int width, int height, int anchor, int mode) {

        int clpLeft = g.getClipX(), clpTop = g.getClipY(), clpWid = g.getClipWidth(), clpHei = g.getClipHeight();

        int rayWidth = width, rayHeight = height;
        int xi = x, yi = y;

        // 将剪裁区域限制在屏幕范围内
        if (x < 0) {
            xi = 0;
            rayWidth += x;
        }

        if (y < 0) {
            yi = 0;
            rayHeight += y;
        }

        if (x + rayWidth > GameConstants.SCREEN_WIDTH) {
            rayWidth = GameConstants.SCREEN_WIDTH - x; // 超出屏幕右边
        }

        if (y + rayHeight > GameConstants.SCREEN_HEIGHT) {
            rayHeight = GameConstants.SCREEN_HEIGHT - y; // 超出屏幕下边
        }

        g.setClip(xi, yi, rayWidth, rayHeight);

        if (mode > 0) {
            g.setClip(xi + 0, yi + 0, rayWidth, rayHeight);
        }

        if (mode > 0) {
            // 使用 Nokia DirectGraphics 按变换模式绘制
            DirectUtils.getDirectGraphics(g).drawImage(img, x - xsrc, y - ysrc, anchor, mode);
        } else {
            // Drawing the whole image at (x - xsrc, y - ysrc) places source pixel (xsrc, ysrc) at
            // (x, y), and the clip hides everything outside the window.
            g.drawImage(img, x - xsrc, y - ysrc, anchor);
        }

        g.setClip(clpLeft, clpTop, clpWid, clpHei);
    }

    /**
     * 在屏幕指定的矩形区域内绘制字符串，超过矩形区域的字符串则被裁剪
     * 
     * @param g
     *            The graphics
     * @param str
     *            字符串
     * @param x
     *            The X coordinate of the clip area.
     * @param y
     *            The Y coordinate of the clip area.
     * @param width
     *            The width
     * @param height
     *            The height
     * @param textX
     *            The X coordinate of the string
     * @param textY
     *            The Y coordinate of the string
     */
    public static void drawClippedText(Graphics g, String str, int x, int y, int width, int height, int textX, int textY) {
        int clpLeft = g.getClipX(), clpTop = g.getClipY(), clpWid = g.getClipWidth(), clpHei = g.getClipHeight();
        // 剪裁宽度比指定宽度小 1
        g.setClip(x, y, width - 1, height);

        g.drawString(str, textX, textY, Graphics.TOP | Graphics.LEFT);

        g.setClip(clpLeft, clpTop, clpWid, clpHei);
    }

    public static Image createCopy(Image img, int x, int y, int width, int height) {
        Image unit = Image.createImage(width, height);
        Graphics uig = unit.getGraphics();

        // The negative offset copies the region starting at (x, y). Pixels past the source's edge
        // keep the white fill of a new mutable image.
        uig.drawImage(img, 0 - x, 0 - y, Graphics.TOP | Graphics.LEFT);

        return unit;
    }
}
