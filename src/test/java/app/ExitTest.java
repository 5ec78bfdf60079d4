/*
 * Selects the main menu's item at index 4 with key 5 and waits until the emulator stops reporting
 * this app as the current MIDlet. It then expects Game.state to be left at 0.
 */
package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitDestroysTheMidletAndEndsTheGameLoop() {
        KABWApp app = start();
        Game game = game();
        set(() -> {
            game.setState(GameConstants.STATE_MENU);
            // A tick of 21 is high enough for the menu to take keys. With tick 0 the menu ignores
            // them, as GameTest shows.
            game.tick = 21;
            game.menuIndex = 4;
        });

        press(Canvas.KEY_NUM5);
        await(() -> MIDletBridge.getCurrentMIDlet() != app);

        assertEquals(0, Game.state);
    }
}
