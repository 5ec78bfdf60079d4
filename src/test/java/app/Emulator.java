package app;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import app.res.RingBuffer;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode, once per JVM, and sends it keys as the
 * phone does.
 */
class Emulator {

    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;

    static KABWApp start() {
        if (KABWApp.instance == null) {
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "app.KABWApp" });
        }
        return KABWApp.instance;
    }

    static Game game() {
        try {
            java.lang.reflect.Field field = GameCanvas.class.getDeclaredField("game");
            field.setAccessible(true);
            return (Game) field.get(GameCanvas.instance);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void press(int keyCode) {
        GameCanvas.instance.keyPressed(keyCode);
    }

    static void release(int keyCode) {
        GameCanvas.instance.keyReleased(keyCode);
    }

    /** Presses and releases the key, and waits until the game loop has taken both events. */
    static void key(int keyCode) {
        press(keyCode);
        release(keyCode);
        await(() -> RingBuffer.head == RingBuffer.tail);
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(5);
        }
    }

    /** Stops the game's updates while the test sets its fields, then lets them go on. */
    static void set(Runnable change) {
        Game.running = false;
        sleep(120);
        change.run();
        Game.running = true;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
