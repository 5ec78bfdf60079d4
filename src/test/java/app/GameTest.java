/*
 * Drives the running MIDlet through its menu, play, pause, help, ranking and name-entry screens
 * with queued key events and emulator commands. Each test starts from the main menu set up in
 * atTheMainMenu. Every field change goes through Emulator.set, so the game loop is halted while it
 * happens. The helpers play, land and crash chain these screens together, and storedRanking and
 * store read and write the five ranking records directly. Most checks wait on Game.state or a
 * field with await, because the loop takes keys asynchronously.
 */
package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import app.res.RingBuffer;
import org.junit.Before;
import org.junit.Test;

public class GameTest {

    KABWApp app;
    Game game;

    @Before
    public void atTheMainMenu() {
        app = start();
        game = game();
        set(() -> {
            // Setting head to tail empties the key queue, so presses left over from an earlier
            // test can't reach this one.
            RingBuffer.head = RingBuffer.tail;
            Game.training = false;
            game.pauseMenuOpen = false;
            game.setState(GameConstants.STATE_MENU);
            game.tick = 21;
            // Tests that end on the name-entry form would otherwise leave it on screen and keep
            // the canvas from getting keys.
            app.display.setCurrent(app.gameCanvas);
        });
    }

    /** Selects the main menu's item and waits for play to begin after loading. */
    void play(int item) {
        set(() -> {
            game.tick = 21;
            game.menuIndex = item;
        });
        key(Canvas.KEY_NUM5);
        // Key 5 moves to state 9 at once, and play only begins at state 3 once loading ends. That
        // is why the second check waits.
        assertEquals(9, Game.state);
        await(() -> Game.state == 3);
    }

    /** Puts the hero low ahead of the landing strip and waits until it has rolled to a stop. */
    void land() {
        set(() -> {
            // With no enemies and no boss, nothing can shoot the hero down while it glides in from
            // x 150, y 169.
            java.util.Arrays.fill(Game.enemies, null);
            Game.boss = null;
            Game.hero.x = 150;
            Game.hero.y = 169;
            Game.hero.state = 0;
            // One tick before the stage's time runs out, so the landing strip shows on the next
            // update.
            game.tick = GameConstants.STAGE_TIMES[game.stage] - 1;
        });
        await(() -> Game.stripShown);
        await(() -> game.stageClear);
        // State 6 is where the hero ends up once it has rolled to a stop on the strip.
        assertEquals(6, Game.hero.state);
    }

    void crash(int score) {
        set(() -> {
            Game.score = score;
            // Hero state 5 is the crash state that Projectiles also sets at zero health. The game
            // turns it into state 4.
            Game.hero.state = 5;
        });
        await(() -> Game.state == 4);
        // The first key 0 lands while tick is still low, so it is ignored and the state stays at
        // 4. Raising tick to 11 lets the second key through.
        key(Canvas.KEY_NUM0);
        assertEquals(4, Game.state);
        set(() -> game.tick = 11);
        key(Canvas.KEY_NUM0);
    }

    static SaveRecord[] storedRanking() throws Exception {
        // Passing false means the store must already exist. Record ids start at 1, so ranking
        // place i sits in record i + 1.
        RecordStore store = RecordStore.openRecordStore(GameConstants.RECORD_NAME, false);
        SaveRecord[] ranking = new SaveRecord[5];
        for (int i = 0; i < ranking.length; i++) {
            ranking[i] = new SaveRecord();
            ranking[i].fromBytes(store.getRecord(i + 1));
        }
        store.closeRecordStore();
        return ranking;
    }

    static void store(SaveRecord[] ranking) throws Exception {
        RecordStore store = RecordStore.openRecordStore(GameConstants.RECORD_NAME, false);
        for (int i = 0; i < ranking.length; i++) {
            byte[] data = ranking[i].toBytes();
            store.setRecord(i + 1, data, 0, data.length);
        }
        store.closeRecordStore();
    }

    void enterName(String name) {
        app.nameInput.setString(name);
        // Acts as if the OK command of the name form were chosen, as the phone would do.
        app.commandAction(new Command("确定", Command.OK, 1), app.nameInput);
    }

    @Test
    public void mainMenuWrapsRoundItsFiveItemsAndSelectsWithFiveOrTheLeftSoftKey() {
        set(() -> {
            // At tick 0 the menu ignores key 8, so the index stays at 0.
            game.tick = 0;
            game.menuIndex = 0;
        });
        key(Canvas.KEY_NUM8);
        assertEquals(0, game.menuIndex);
        set(() -> game.tick = 21);
        // From index 0, key 2 wraps up to 4, and key 8 then wraps back down to 0.
        key(Canvas.KEY_NUM2);
        assertEquals(4, game.menuIndex);
        key(Canvas.KEY_NUM8);
        assertEquals(0, game.menuIndex);

        game.menuIndex = 3;
        // Index 3 opens help (state 8). With soft-left, index 2 opens the ranking (state 6).
        key(Canvas.KEY_NUM5);
        assertEquals(8, Game.state);
        key(SOFT_RIGHT);
        set(() -> game.tick = 21);
        game.menuIndex = 2;
        key(SOFT_LEFT);
        assertEquals(6, Game.state);
    }

    @Test
    public void playMovesShootsBombsLandsAndClearsAllStages() {
        play(0);
        assertEquals(0, game.stage);
        assertEquals(0, Game.score);

        // Holding key 6 moves the hero right. After release the hero returns to state 0 and its x
        // stays put for 150 ms.
        press(Canvas.KEY_NUM6);
        await(() -> Game.hero.x >= 9);
        release(Canvas.KEY_NUM6);
        await(() -> Game.hero.state == 0);
        int x = Game.hero.x;
        sleep(150);
        assertEquals(x, Game.hero.x);

        // A type 3 enemy 40 px ahead at the hero's height takes the hero's shots. The kill scores
        // 30, ten times its type, and leaves it dying.
        Enemy target = new Enemy(3);
        set(() -> {
            Game.hero.x = 0;
            target.x = 40;
            target.y = Game.hero.y;
            Game.enemies[0] = target;
            Game.boss = null;
            game.tick = 1;
        });
        await(() -> Game.score == 30);
        assertTrue(target.dying);

        Enemy below = new Enemy(3);
        set(() -> {
            below.x = 0;
            // The enemy sits 17 px under the hero, so the bomb dropped by key 1 falls onto it. It
            // sets lives to 0 and frees the bomb slot.
            below.y = Game.hero.y + 17;
            Game.enemies[0] = below;
            press(Canvas.KEY_NUM1);
        });
        await(() -> below.lives == 0);
        assertEquals(0, Projectiles.bombX);

        land();
        // After landing, key 0 starts the next stage with the hero back at x 0 and the strip
        // hidden.
        key(Canvas.KEY_NUM0);
        assertEquals(1, game.stage);
        assertEquals(0, Game.hero.x);
        assertFalse(Game.stripShown);

        // Landing on stage 6 and pressing key 0 leads to state 5 instead of another stage.
        game.stage = 6;
        land();
        key(Canvas.KEY_NUM0);
        assertEquals(5, Game.state);
    }

    @Test
    public void crashLeadsToNameEntryAndTheRankingKeepsTheNewScore() throws Exception {
        play(0);
        crash(500);
        // A score of 500 makes the ranking, so state 7 shows the name form. Confirming the name
        // returns to state 2 and stores 500 first.
        assertEquals(7, Game.state);
        assertSame(app.nameInput, app.display.getCurrent());

        enterName("ace");
        assertEquals(2, Game.state);
        assertEquals(500, storedRanking()[0].score);
        game.setState(GameConstants.STATE_RANKING);
        assertEquals(500, game.scores[0].score);
        assertEquals("ace", game.scores[0].name);
        key(Canvas.KEY_NUM0);

        play(0);
        // A score of 0 goes straight back to state 2 with no name entry.
        crash(0);
        assertEquals(2, Game.state);
    }

    @Test
    public void rankingInsertsAfterTiesShiftsTheRestDownAndOverwritesTheLast() throws Exception {
        // Each case is a three-digit score, a colon, then the expected stored ranking. The table
        // starts at 500 down to 100 (p0 to p4). A tie, such as 300, goes after the entry it
        // equals. Every lower entry shifts down one and p4 drops off.
        String[] cases = { "300: 500p0 400p1 300p2 300new 200p3", "150: 500p0 400p1 300p2 200p3 150new",
                "450: 500p0 450new 400p1 300p2 200p3" };
        for (String c : cases) {
            set(() -> {
                for (int i = 0; i < 5; i++) {
                    game.scores[i] = new SaveRecord(500 - 100 * i, "p" + i);
                }
                Game.score = Integer.parseInt(c.substring(0, 3));
                game.setState(GameConstants.STATE_NAME_ENTRY);
                enterName("new");
            });
            String ranking = "";
            for (SaveRecord entry : storedRanking()) {
                ranking += " " + entry.score + entry.name;
            }
            // substring(4) keeps the leading space that each " " + score + name adds.
            assertEquals(c.substring(4), ranking);
        }
    }

    @Test
    public void trainingEnemiesHoldFireAndTheResultSkipsNameEntry() {
        // Menu item 1 starts training. A type 1 gunner at the hero's height would fire once its
        // ticks pass 9, but here no missile slot fills.
        play(1);
        Enemy gunner = new Enemy(1);
        set(() -> {
            gunner.x = 100;
            gunner.y = Game.hero.y;
            gunner.ticks = 9;
            Game.enemies[0] = gunner;
            Projectiles.clear();
        });
        await(() -> gunner.ticks > 10);
        for (int i = 0; i < Projectiles.missileX.length; i++) {
            assertEquals(0, Projectiles.missileX[i]);
        }

        // Even a score of 1000 earned in training returns to state 2 without name entry.
        crash(1000);
        assertEquals(2, Game.state);
    }

    @Test
    public void rankingShowsTheStoredEntriesAndAnyKeyReturns() throws Exception {
        SaveRecord[] ranking = new SaveRecord[5];
        for (int i = 0; i < 5; i++) {
            ranking[i] = new SaveRecord(90 - i, "n" + i);
        }
        // Writes scores 90 down to 86 straight into records 1 to 5. Opening the ranking (state 6)
        // must load them, and key 7 shows that any key goes back.
        store(ranking);

        game.menuIndex = 2;
        key(Canvas.KEY_NUM5);
        assertEquals(6, Game.state);
        for (int i = 0; i < 5; i++) {
            assertEquals(90 - i, game.scores[i].score);
            assertEquals("n" + i, game.scores[i].name);
        }
        key(Canvas.KEY_NUM7);
        assertEquals(2, Game.state);
    }

    @Test
    public void menuAndRankingBackgroundsClearTheWholeScreen() {
        Image screen = Image.createImage(176, 208);
        Graphics g = screen.getGraphics();
        int[] pixel = new int[1];
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 208);
        game.paintMenu(g);
        screen.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        // Masking with 0xffffff drops the alpha byte. The top-left pixel, and later the
        // bottom-right one, must have been painted white over the black fill.
        assertEquals(0xffffff, pixel[0] & 0xffffff);

        game.menuIndex = 2;
        key(Canvas.KEY_NUM5);
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 208);
        game.paintRanking(g);
        screen.getRGB(pixel, 0, 1, 175, 207, 1, 1);
        assertEquals(0xffffff, pixel[0] & 0xffffff);
    }

    @Test
    public void helpTurnsItsFourPagesClampedAtBothEnds() {
        game.menuIndex = 3;
        key(Canvas.KEY_NUM5);
        assertEquals(8, Game.state);
        // Key 2 on page 0 stays at 0. Four presses of key 8 stop at page 3, the last of the four.
        key(Canvas.KEY_NUM2);
        assertEquals(0, game.helpPage);
        for (int i = 0; i < 4; i++) {
            key(Canvas.KEY_NUM8);
        }
        assertEquals(3, game.helpPage);
        key(SOFT_RIGHT);
        assertEquals(2, Game.state);
    }

    @Test
    public void pauseMenuResumesShowsHelpAndQuitsWithoutRecording() throws Exception {
        play(0);
        // Soft-left opens the pause menu and freezes tick. Key 5 on its first item resumes play.
        key(SOFT_LEFT);
        assertTrue(game.pauseMenuOpen);
        long tick = game.tick;
        sleep(150);
        assertEquals(tick, game.tick);
        key(Canvas.KEY_NUM5);
        assertFalse(game.pauseMenuOpen);

        key(SOFT_LEFT);
        // The second pause item opens help (state 8). Tick is set past the stage time, so the
        // strip shows once play resumes.
        key(Canvas.KEY_NUM8);
        key(Canvas.KEY_NUM5);
        assertEquals(8, Game.state);
        set(() -> game.tick = GameConstants.STAGE_TIMES[game.stage] + 1);
        key(SOFT_RIGHT);
        // Leaving help returns to play with the pause menu still open. Key 2 moves back to its
        // first item to resume.
        assertEquals(3, Game.state);
        assertTrue(game.pauseMenuOpen);
        key(Canvas.KEY_NUM2);
        key(Canvas.KEY_NUM5);
        await(() -> Game.stripShown);

        key(SOFT_LEFT);
        key(Canvas.KEY_NUM8);
        // Setting the score to 999 before choosing the third item checks that quitting returns to
        // state 2 and stores no ranking entry.
        Game.score = 999;
        key(Canvas.KEY_NUM8);
        key(Canvas.KEY_NUM5);
        assertEquals(2, Game.state);
        for (SaveRecord entry : storedRanking()) {
            assertNotEquals(999, entry.score);
        }
    }

    @Test
    public void hostPauseStopsUpdatesUntilStartAppResumes() throws Exception {
        app.pauseApp();
        // The wait lets any frame already under way finish before tick is read.
        sleep(120);
        long tick = game.tick;
        sleep(150);
        assertEquals(tick, game.tick);

        app.startApp();
        await(() -> game.tick > tick);
    }

    @Test
    public void keyQueueHandsTheGameOneEventAFrame() {
        game.menuIndex = 0;
        long tick = game.tick;
        key(Canvas.KEY_NUM8);
        key(Canvas.KEY_NUM8);
        key(Canvas.KEY_NUM8);
        assertEquals(3, game.menuIndex);
        // Each key call waits for the queue to empty, and the press and release take a frame each.
        // So three keys must move at least 6 ticks.
        assertTrue(game.tick - tick >= 6);
    }

    @Test
    public void recordStoreUtilAnswersNullForOverlongNamesAndMissingStores() {
        // This 33-character name is over the 32-character limit MIDP sets on record store names,
        // so both calls give null. A missing store gives null on open but is created by
        // openOrCreate.
        String overlong = "abcdefghijklmnopqrstuvwxyz0123456";
        assertNull(RecordStoreUtil.openOrCreate(overlong));
        assertNull(RecordStoreUtil.open(overlong));
        assertNull(RecordStoreUtil.open("missing"));
        assertNotNull(RecordStoreUtil.openOrCreate("missing"));
    }
}
