/*
 * Tests the game rules on the static projectile, enemy, hero, key-queue and record types directly,
 * without the game loop. Each test builds the field itself and calls update methods by hand.
 */
package app;

import static org.junit.Assert.*;

import app.res.RingBuffer;
import org.junit.Before;
import org.junit.Test;

public class RulesTest {

    @Before
    public void clearField() {
        // These are static fields shared by every test in the JVM, so each test starts from an
        // empty field, a new Player and a score of 0.
        Projectiles.clear();
        java.util.Arrays.fill(Game.enemies, null);
        Game.hero = new Player();
        Game.training = false;
        Game.stripShown = false;
        Game.score = 0;
    }

    static Enemy enemy(int type, int x, int y) {
        Enemy enemy = new Enemy(type);
        enemy.x = x;
        enemy.y = y;
        return enemy;
    }

    @Test
    public void enemiesFromTheLeftStartJustOffScreen() {
        // Types 3, 5 and 7 all enter from x -28.
        for (int type = 3; type <= 7; type += 2) {
            assertEquals(-28, new Enemy(type).x);
        }
    }

    @Test
    public void overlapCountsTouchingEdges() {
        // Boxes that touch only at the corner (7, 7) still overlap. A 1 px gap on either axis does
        // not.
        assertTrue(Projectiles.overlaps(0, 0, 7, 7, 7, 7, 7, 7));
        assertFalse(Projectiles.overlaps(0, 0, 7, 7, 8, 0, 7, 7));
        assertFalse(Projectiles.overlaps(0, 0, 7, 7, 0, 8, 7, 7));
    }

    @Test
    public void shotsUseEachEnemyTypesHitbox() {
        // After one update the shot stands at x 80, inside a type 1's box (58..88) and past the
        // others' (55..75).
        Game.enemies[0] = enemy(1, 50, 50);
        Game.enemies[1] = enemy(2, 50, 100);
        Game.enemies[2] = enemy(3, 50, 150);
        Projectiles.addShot(75, 54, 0);
        Projectiles.addShot(75, 104, 0);
        Projectiles.addShot(75, 154, 0);
        Projectiles.updateShots();

        // Only the type 1 enemy loses one of its 5 lives and is flagged hit.
        assertEquals(4, Game.enemies[0].lives);
        assertTrue(Game.enemies[0].hit);
        assertEquals(5, Game.enemies[1].lives);
        assertEquals(5, Game.enemies[2].lives);
    }

    @Test
    public void missileHitsCostTheHeroHealthAndCrashItAtZero() {
        // The missile box at hero + (10, 5) lies inside the hero box inset by 4 px. So health goes
        // from 30 to 29 and the hero flashes. At health 1 the next hit sets state 5.
        Projectiles.addMissile(Game.hero.x + 10, Game.hero.y + 5, 0, 0);
        Projectiles.updateMissiles();
        assertEquals(29, Game.hero.health);
        assertTrue(Game.hero.flashing);
        assertEquals(0, Game.hero.state);

        Game.hero.health = 1;
        Projectiles.addMissile(Game.hero.x + 10, Game.hero.y + 5, 0, 0);
        Projectiles.updateMissiles();
        assertEquals(5, Game.hero.state);
    }

    @Test
    public void bombingTheBossScoresFortyAndDeactivatesIt() {
        Game.boss = new Missile();
        Game.boss.x = 40;
        Game.boss.y = 100;
        // After the 3 px fall, the 12 by 14 bomb box spans x 45 to 57 and y 103 to 117. That meets
        // the boss box of x 43 to 68 and y 106 to 119.
        Projectiles.bombX = 45;
        Projectiles.bombY = 100;
        Projectiles.updateShots();

        assertEquals(40, Game.score);
        assertTrue(Game.boss.exploded);
        assertFalse(Game.boss.alive);
        assertEquals(0, Projectiles.bombX);
    }

    /**
     * Counts occupied missile slots, those with a nonzero x.
     */
    static int missiles() {
        int count = 0;
        for (int i = 0; i < Projectiles.missileX.length; i++) {
            if (Projectiles.missileX[i] != 0) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void enemiesFireOnlyWithinFortyFiveDegrees() {
        // The hero is 100 px left of each gunner: 100 px below is 45 degrees, 110 px is past it.
        Game.hero.x = 0;
        Game.hero.y = 150;
        Enemy level = enemy(1, 100, 50);
        Enemy steep = enemy(1, 100, 40);
        level.ticks = 9;
        steep.ticks = 9;
        level.update();
        assertEquals(1, missiles());
        steep.update();
        assertEquals(1, missiles());
        // The one missile fired by the level gunner moves down 4 px per tick.
        assertEquals(4, Projectiles.missileDy[0]);
    }

    @Test
    public void aKilledEnemyScoresTenTimesItsTypeOnce() {
        Enemy enemy = enemy(7, 50, 50);
        enemy.lives = 0;
        enemy.update();
        // The second update must not add the score again, so 7 × 10 is counted once.
        enemy.update();
        assertTrue(enemy.dying);
        assertEquals(70, Game.score);
    }

    @Test
    public void fullKeyQueueDropsTheOldestEvent() {
        for (int i = 1; i <= RingBuffer.SIZE; i++) {
            // Pushing SIZE events fills the queue and drops the oldest (code 1), so head holds 2.
            // One pop moves it on to 3.
            RingBuffer.push(1, i);
        }
        assertEquals(2, RingBuffer.keyCodes[RingBuffer.head]);
        RingBuffer.pop(true);
        assertEquals(3, RingBuffer.keyCodes[RingBuffer.head]);
    }

    @Test
    public void saveRecordRoundTripsAndRefusesANullName() {
        SaveRecord copy = new SaveRecord();
        copy.fromBytes(new SaveRecord(1234, "ace").toBytes());
        assertEquals(1234, copy.score);
        assertEquals("ace", copy.name);
        // A record made with no name gives null from toBytes.
        assertNull(new SaveRecord().toBytes());
    }
}
