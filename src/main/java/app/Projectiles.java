/*
 * Keeps the player's shots, one bomb and enemy missiles in fixed parallel arrays of ten slots,
 * where an x of 0 marks a slot as free. The add methods fill the first free slot. The update
 * methods move each live projectile, free it once it leaves the screen and test it against Game's
 * enemies, boss or hero. The draw methods paint whatever is still live. All state is static and
 * shared, so clear empties every slot between games.
 */
package app;

import app.res.ImageBank;
import javax.microedition.lcdui.Graphics;

public class Projectiles {
  public static int shotSpeed = 5;
  public static int bombStage = 0;

  /**
   * Parallel arrays indexed by slot; shotX doubles as the occupancy flag, so the Y and Dy entries
   * of a free slot hold stale values.
   */
  public static int[] shotX = new int[10];
  public static int[] shotY = new int[10];
  public static int[] shotDy = new int[10];

  public static int bombX;
  public static int bombY;
  public static int[] missileX = new int[10];
  public static int[] missileY = new int[10];
  public static int[] missileDy = new int[10];
  public static int[] missileDx = new int[10];

  /**
   * Takes the first slot whose x is 0; when all ten are busy the shot is dropped silently. Passing
   * x 0 stores values that still read as a free slot.
   */
  public static void addShot(int x, int y, int dy) {
    for (int i = 0; i < shotX.length; i++) {
      if (shotX[i] == 0) {
        shotX[i] = x;
        shotY[i] = y;
        shotDy[i] = dy;
        return;
      }
    }
  }

  public static void addMissile(int x, int y, int dy, int dx) {
    for (int i = 0; i < missileX.length; i++) {
      if (missileX[i] == 0) {
        missileX[i] = x;
        missileY[i] = y;
        missileDy[i] = dy;
        missileDx[i] = dx;
        return;
      }
    }
  }

  public static void drawProjectiles(Graphics g) {
    g.setColor(255, 0, 0);

    for (int i = 0; i < shotX.length; i++) {
      if (shotX[i] != 0) {
        // Draws the 7x7 shot cell of images[4], anchored TOP|LEFT (16|4).
        ImageBank.drawClipped(ImageBank.images[4], g, shotX[i], shotY[i], 0, 0, 7, 7, 16 | 4, 0);
      }
    }

    if (bombX != 0) {
      if (bombStage != 0) {
        // Once landed, the frame column is (bombStage / 2) * 24, so stages 1 to 5 give columns 0,
        // 24, 24, 48, 48, drawn at the fixed y 165 and 6 pixels left of bombX.
        ImageBank.drawClipped(ImageBank.images[7], g, bombX - 6, 165, (bombStage / 2) * 24, 0, 24, 27, 20, 0);
      } else {
        ImageBank.drawClipped(ImageBank.images[4], g, bombX, bombY, 0, 7, 12, 14, 16 | 4, 0);
      }
    }
  }

  public static void drawMissiles(Graphics g) {
    for (int i = 0; i < missileX.length; i++) {
      if (missileX[i] != 0) {
        g.drawImage(ImageBank.images[10], missileX[i], missileY[i], 20);
      }
    }
  }

  public static void updateShots() {
    for (int i = 0; i < shotX.length; i++) {
      if (shotX[i] != 0) {
        // Shots only travel rightward by shotSpeed; dy only tilts them.
        shotX[i] += shotSpeed;
        if (shotX[i] > 176) {
          shotX[i] = 0;
        }
        shotY[i] += shotDy[i];
        if (shotY[i] < -5 || shotY[i] > 208) {
          shotX[i] = 0;
        }
      }
    }

    // Runs as a second pass so that shots freed by the bounds check above are skipped.
    for (int i = 0; i < shotX.length; i++) {
      if (shotX[i] != 0) {
        for (int j = 0; j < Game.enemies.length; j++) {
          if (Game.enemies[j] != null) {
            // Type 1 enemies use a 30x19 box offset by (8,4); every other type uses a 20x15 box
            // offset by (5,3).
            if ((Game.enemies[j].type == 1 && overlaps(shotX[i], shotY[i], 7, 7, Game.enemies[j].x + 8,
                        Game.enemies[j].y + 4, 30, 19)) || (Game.enemies[j].type != 1 && Game.enemies[j].type % 2 == 0
                  && overlaps(shotX[i], shotY[i], 7, 7, Game.enemies[j].x + 5, Game.enemies[j].y +
                              3, 20, 15)) || (Game.enemies[j].type != 1 && Game.enemies[j].type % 2 == 1 &&
                  overlaps(shotX[i], shotY[i], 7, 7, Game.enemies[j].x + 5, Game.enemies[j].y + 3,
                     20, 15))) {
              Game.enemies[j].lives--;
              Game.enemies[j].hit = true;
              shotX[i] = 0;
              // Stops at the first hit, so one shot damages at most one enemy per update.
              break;
            }
          }
        }
      }
    }

    if (bombX != 0) {
      bombY += 3;
      // Below y 180 the bomb keeps sinking 3 per update while bombStage advances once per update;
      // when it reaches 6, both the stage and the bomb reset.
      if (bombY > 180) {
        bombStage++;
        if (bombStage >= 6) {
          bombStage = 0;
          bombX = 0;
        }
      }
    }

    if (bombX != 0) {
      for (int i = 0; i < Game.enemies.length; i++) {
        if (Game.enemies[i] != null) {
          if ((Game.enemies[i].type == 1 && overlaps(bombX, bombY, 8, 8, Game.enemies[i].x + 8,
                       Game.enemies[i].y + 4, 18, 13)) || (Game.enemies[i].type != 1 && Game.enemies[i].type % 2 == 0
                && overlaps(bombX, bombY, 8, 8, Game.enemies[i].x + 3, Game.enemies[i].y + 3, 13,
                   11)) || (Game.enemies[i].type != 1 && Game.enemies[i].type % 2 == 1 &&
                overlaps(bombX, bombY, 8, 8, Game.enemies[i].x + 3, Game.enemies[i].y + 3, 15, 8))) {
            // The bomb kills outright by zeroing lives, and returning skips the boss test for this
            // update.
            Game.enemies[i].lives = 0;
            bombX = 0;
            return;
          }
        }
      }

      // The exploded flag limits the boss to one bomb hit, worth 40 points.
      if (Game.boss != null && !Game.boss.exploded && overlaps(bombX, bombY, 12, 14, Game.boss.x +
               3, Game.boss.y + 6, 25, 13)) {
        bombX = 0;
        bombStage = 0;
        Game.boss.exploded = true;

        Game.score += 40;

        Game.boss.alive = false;
      }
      return;
    }
  }

  public static void updateMissiles() {
    for (int i = 0; i < missileX.length; i++) {
      if (missileX[i] != 0) {
        missileX[i] += missileDx[i];
        // Both side edges are checked because dx may be negative.
        if (missileX[i] > 176 || missileX[i] < -5) {
          missileX[i] = 0;
        }
        missileY[i] += missileDy[i];
        if (missileY[i] < -5 || missileY[i] > 208) {
          missileX[i] = 0;
        }
      }
    }

    for (int i = 0; i < missileX.length; i++) {
      // The hero's box is 20x14, offset by (4,4); each overlapping missile costs one health, so
      // two hits in one update cost two.
      if (missileX[i] != 0 && (overlaps(Game.hero.x + 4,
                  Game.hero.y + 4, 20, 14, missileX[i], missileY[i], 7, 7))) {
        missileX[i] = 0;

        Game.hero.health--;

        if (Game.hero.health <= 0) {
          // Reaching zero health sets state 5. Otherwise the hero only gets the hit flash.
          Game.hero.state = 5;
        } else {
          Game.hero.flashing = true;
        }
      }
    }
  }

  public static void clear() {
    for (int i = 0; i < shotX.length; i++) {
      shotX[i] = 0;
    }
    bombX = 0;

    for (int i = 0; i < missileX.length; i++) {
      missileX[i] = 0;
    }
  }

  public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
    // Edges are inclusive, so boxes that only touch overlap: (0,0,7,7) against (7,0,7,7) gives 0
    // <= 14 and 7 >= 7, which is true.
    return (x1 <= x2 + w2) && (x1 + w1 >= x2) && (y1 <= y2 + h2) && (y1 + h1 >= y2);
  }
}
