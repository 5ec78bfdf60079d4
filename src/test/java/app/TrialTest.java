package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import com.fourthpass.billing.midp.TrialOnLaunches;
import org.junit.Test;

public class TrialTest {

    @Test
    public void onceTheLaunchesAreUsedUpStartAppStartsNoGame() throws Exception {
        KABWApp app = start();
        app.pauseApp();
        for (int i = 1; i < TrialOnLaunches.LAUNCHES; i++) {
            TrialOnLaunches.setIsCheckedExpiration();
        }

        // The trial flag lives for one process: clear it as a new launch would find it.
        java.lang.reflect.Field checked = KABWApp.class.getDeclaredField("isMasTrialStarted");
        checked.setAccessible(true);
        checked.setBoolean(null, false);
        app.startApp();

        assertFalse(Game.running);
    }
}
