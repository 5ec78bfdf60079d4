/*
 * On a fresh start the game canvas becomes current with the loop running in state 1. Any key, here
 * 0, then moves to state 2.
 */
package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

    @Test
    public void freshStartPassesTheTrialAndShowsTheSplashThenTheMenuOnAKey() {
        KABWApp app = start();
        await(() -> app.display.getCurrent() == app.gameCanvas);
        assertTrue(Game.running);
        assertEquals(1, Game.state);

        key(javax.microedition.lcdui.Canvas.KEY_NUM0);
        assertEquals(2, Game.state);
    }
}
