/*
 * MIDlet entry point that runs a trial-launch check on the first start in a process and then shows
 * the game canvas; only on that first start does it also start the Game and load the level 0
 * images. It also owns the name-entry TextBox. When its OK command fires, Game.score is inserted
 * into the descending ranking table, every entry is written back to the record store, and the game
 * returns to the menu state. Pausing only clears Game.running, and startGame sets it again on
 * resume.
 */
package app;

import com.fourthpass.billing.midp.TrialOnLaunches;

import app.res.ImageBank;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public class KABWApp extends MIDlet implements javax.microedition.lcdui.CommandListener {

    public TextBox nameInput;
    private static boolean firstStart = true;
    public static KABWApp instance;
    public GameCanvas gameCanvas;
    private Game gameData;
    public Display display;
    
    /**
     * This is static, so the trial check runs once per process even when the platform calls
     * startApp again after a pause.
     */
    private static boolean isMasTrialStarted = false;

    protected void startApp() throws javax.microedition.midlet.MIDletStateChangeException {

        if(!isMasTrialStarted) {
            // When the check reports expiry, startApp returns without calling startGame, so this
            // class shows nothing.
            if(TrialOnLaunches.expirationOnLaunches(KABWApp.this)) {
                return;
            } else {
                isMasTrialStarted = true;
                TrialOnLaunches.setIsCheckedExpiration();
            }
        }
        
        startGame();
    }

    public void commandAction(Command c, Displayable d) {
        String cmdLabel = c.getLabel();

        if (cmdLabel.equals("确定")) {
            gameData.playerName = nameInput.getString();

            // Finds the first entry the new score strictly beats. A tie does not displace an
            // existing entry, and if no entry is beaten the table is saved unchanged.
            for (int i = 0; i < gameData.scores.length; i++) {
                if (Game.score > gameData.scores[i].score) {
                    if (i != 4) {
                        // 从得分最低的记录开始逐条后移，一直到新成绩的位置为止
                        for (int j = gameData.scores.length - 2; j >= i; j--) {
                            gameData.scores[j + 1].score = gameData.scores[j].score;
                            gameData.scores[j + 1].name = gameData.scores[j].name;
                        }

                        // 插入新成绩记录
                        gameData.scores[i].score = Game.score;
                        gameData.scores[i].name = gameData.playerName;
                    } else {
                        // 新成绩记录插入到最后
                        gameData.scores[i].score = Game.score;
                        gameData.scores[i].name = gameData.playerName;
                    }

                    break;
                }
            }

            // 保存排行榜记录
            gameData.recordStore = RecordStoreUtil.open(GameConstants.RECORD_NAME);

            if (gameData.recordStore == null) {
                System.out.println("open rs fail");
            } else {
                try {
                    for (int i = 0; i < gameData.scores.length; i++) {
                        // Entry i is stored as record ID i + 1 because record store IDs start at
                        // 1. Any exception stops the remaining writes and skips closeRecordStore.
                        gameData.recordStore.setRecord(i + 1, gameData.scores[i].toBytes(), 0, gameData.scores[i].toBytes().length);
                    }

                    gameData.recordStore.closeRecordStore();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            gameData.setState(GameConstants.STATE_MENU);
            display.setCurrent(gameCanvas);
        }
    }

    protected void destroyApp(boolean unconditional) {
        gameData.stopGame();
        display.setCurrent(null);
        notifyDestroyed();
    }

    protected void pauseApp() {
        Game.running = false;
    }

    protected void startGame() {
        // Maximum size 5 and constraints 0, which is TextField.ANY, so any name of up to five
        // characters is accepted.
        nameInput = new TextBox("输入您的姓名（5个字母以内）", "", 5, 0);
        nameInput.addCommand(new Command("确定", Command.OK, 1));
        nameInput.setCommandListener(this);

        // Game start and level 0 image loading happen once per process. Later startApp calls
        // reuse them.
        if (firstStart == true) {
            gameData.start();
            ImageBank.loadLevel(GameConstants.PHASE_ZERO);
            firstStart = false;
        }

        Game.running = true;
        display.setCurrent(gameCanvas);
    }

    public KABWApp() {
        // instance is set before Game, which receives this, is built.
        instance = this;
        display = Display.getDisplay(this);
        gameData = new Game(this, GameConstants.STATE_SPLASH);
        gameCanvas = new GameCanvas(gameData);
    }
}
