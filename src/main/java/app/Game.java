/*
 * Runs the game on its own thread. Every 50 ms frame, run calls updateState, which hands at most
 * one queued key event to the current state's handler, advances that state's logic and asks
 * GameCanvas to repaint, while paint draws the screen for the current state. Static fields (state,
 * score, hero, enemies, boss) and instance fields such as tick, stage and the strip bounds carry
 * the shared state, and setState resets whatever each new state needs. A session goes loading,
 * play, crash or all-clear result, then name entry or the menu. The top-five ranking sits in a
 * record store whose records 1 to 5 fill scores in order.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import app.res.ImageBank;
import app.res.RingBuffer;

/**
 * Extends Thread: run holds the frame loop and stopGame ends it.
 */
public class Game
extends Thread
{
    
 
    /** 暂停菜单光标 */
    public  int pauseCursor = 0;
    /** 构造时绘制的渐变背景图 */
    public static Image backgroundImage;
    /** 暂停菜单是否打开 */
    public boolean pauseMenuOpen = false;
     
    // 用户名、历史记录及相关存储
    public String playerName = "无名氏";
     
    /**
     * The five ranking entries. setState replaces them with blank SaveRecords on entering the menu
     * or a result state, and they are refilled from records 1 to 5 of the store before the ranking
     * is shown or a finished score is compared.
     */
    public SaveRecord[] scores = new SaveRecord[5];
    
     
    /**
     * Reopened each time it is read or seeded and closed right after, so no store stays open
     * between uses.
     */
    public RecordStore recordStore; 
    
    /**
     * The owning app, used for its display, the name-entry screen shown in state 7, and destroyApp
     * when the menu's exit item is chosen.
     */
    private KABWApp app = null;

    /**
     * Points for the current run: zeroed at loading tick 5, raised by 40 when the plane rams the
     * boss, shown in the status bar and result screens, and compared with the stored top five.
     */
    public static int score = 0;
    
    /** 训练模式：不显示得分，也不进入排行 */
    public static boolean training = false;

    /**
     * Keeps run looping; stopGame clears it, so the thread leaves the loop at the next check.
     */
    private boolean threadRunning;
    
    /** 游戏运行标志：是否进行游戏的刷新 */
    public static boolean running;

    /** 游戏当前状态 */
    public static byte state;

    
    
     
    private Display display;
    
    Runtime runtime;


    public boolean ready = false;

    /** 当前状态已持续时间 */
    public long tick=0;
     
    
    /** 帮助页索引 */
    public int helpPage = 0;

    /** 玩家飞机 */
    public static Player hero;

    /** 当前关卡 */
    public int stage;

    /** 降落区左端 */
    public int stripLeft;

    /** 降落区右端 */
    public int stripRight;

    /** 降落区移动速度 */
    public int stripSpeed;

    /** 降落区已出现 */
    public static boolean stripShown = false;

    /** 本关完成 */
    public boolean stageClear = false;

    /**
     * Four enemy slots. spawnEnemies fills slots 0 to 2 only; a slot is emptied once its enemy
     * reports finished, and all slots are cleared on a result state or when play is quit from the
     * pause menu.
     */
    public static Enemy[] enemies = new Enemy[4];

    /**
     * The single boss object, a Missile; spawnEnemies replaces it every 70 frames and updateState
     * drops it once it reports done.
     */
    public static Missile boss;

    /** 菜单标题动画位置 */
    public int titleTopX = 176;
    /**
     * Used as the x position of the second title strip. -118 is that strip's width, so it starts
     * just off the left edge, while titleTopX starts at the right edge, 176.
     */
    public int titleBottomX = -118;

    /**
     * Opened from /res/m1.mid at loading tick 2 and released by stopGame.
     */
    public static InputStream musicStream;

    public static boolean soundEnabled = true;

    public static boolean musicStarted = false;

    /** 帮助画面是否从暂停菜单进入 */
    public boolean helpFromPause = false;

 
    /**
     * Paints the sky gradient into backgroundImage, makes sure the ranking store exists, then sets
     * the loop flags and starting state and loads image set 0. Seeding the store here is what lets
     * setState(6) and the result handlers read records 1 to 5 later.
     */
    public Game(KABWApp app, byte initialState) {
        // 绘制渐变背景图
        backgroundImage = Image.createImage(176, 208);
        // The bands go from the darkest blue at the top to the lightest near y 118 and are 128 px
        // wide. The loops below draw every second line of a band's colour into the top of the next
        // band, so each boundary fades over a few alternating lines.
        Graphics graphics = backgroundImage.getGraphics();
        graphics.setColor(80, 96, 240);
        graphics.fillRect(0, 0, 128, 17);
        graphics.setColor(96, 120, 248);
        graphics.fillRect(0, 17, 128, 22);
        graphics.setColor(112, 144, 248);
        graphics.fillRect(0, 39, 128, 23);
        graphics.setColor(128, 168, 240);
        graphics.fillRect(0, 62, 128, 37);
        graphics.setColor(144, 192, 240);
        graphics.fillRect(0, 96, 128, 22);
        graphics.setColor(80, 96, 240);
        for (int i = 17; i <= 23; i += 2) {
            graphics.drawLine(0, i, 128, i);
        }
        graphics.setColor(96, 120, 248);
        for (int i = 39; i <= 45; i += 2) {
            graphics.drawLine(0, i, 128, i);
        }
        graphics.setColor(112, 144, 248);
        for (int i = 62; i <= 68; i += 2) {
            graphics.drawLine(0, i, 128, i);
        }
        graphics.setColor(144, 192, 240);
        // Lines of the lightest colour start the fade into the fifth band from inside the fourth,
        // and the rectangles and lines after them carry the fourth colour down into the fifth
        // band.
        graphics.drawLine(0, 81, 128, 81);
        graphics.drawLine(0, 84, 128, 84);
        graphics.setColor(128, 168, 240);
        graphics.fillRect(0, 96, 128, 3);
        graphics.fillRect(0, 100, 128, 2);
        for (int i = 102; i <= 106; i += 2) {
            graphics.drawLine(0, i, 128, i);
        }
        // 首次运行时建立默认排行记录
        recordStore = RecordStoreUtil.open(GameConstants.RECORD_NAME);
        // A null result is taken to mean the store is missing, so it is created and seeded with
        // five entries of score 0. In a fresh store the added records get IDs 1 to 5, matching the
        // getRecord(i + 1) reads elsewhere.
        if (recordStore == null) {
            recordStore = RecordStoreUtil.openOrCreate(GameConstants.RECORD_NAME);
            for (int i = 0; i < scores.length; i++) {
                try {
                    scores[i] = new SaveRecord(0, "无名氏");
                    recordStore.addRecord(scores[i].toBytes(), 0, scores[i].toBytes().length);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        // Closed whether it was opened or just created; every later use reopens it.
        try {
            recordStore.closeRecordStore();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        this.app = app;
        threadRunning = true;
        running = true;
        state = initialState;
        display = app.display;
        runtime = Runtime.getRuntime();
        // Image set 0 is loaded here and again on each return to the menu; the loading state loads
        // set 1 before play starts.
        ImageBank.loadLevel(0);
    }
    
    /**
     * Clears threadRunning so run leaves its loop at its next check, and sets STATE_STOPPED so a
     * pass that has not yet reached its state test skips the update.
     */
    public void stopGame() {
        threadRunning = false;
        state = GameConstants.STATE_STOPPED;
        musicStream = null;
    }

    /**
     * Fixed-rate loop: the time spent in updateState and System.gc is measured and the thread
     * sleeps for the rest of 50 ms, about 20 frames per second. A 12 ms update sleeps 38 ms; an
     * update of 50 ms or more gets no sleep. In STATE_STOPPED, or while running is false, nothing
     * updates but each pass still sleeps 50 ms.
     */
    public void run() {
    	
        while (threadRunning) {
            int sleep = 0;
            if (state != GameConstants.STATE_STOPPED) {
                long l = System.currentTimeMillis();
                if (running) {
                    updateState();//更新状态;
                    System.gc();
                }
                sleep = (int) (System.currentTimeMillis() - l);
            }
            if (sleep < 50) { //时间间隔;
                try {
                    Thread.sleep(50 - sleep);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Picks the painter from the literal state value after setting the small font every painter
     * starts with. State 7 has no case, so nothing is drawn here while it is set.
     */
    protected void paint(Graphics graphics) {
    	graphics.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_PLAIN, Font.SIZE_SMALL)); 
        switch (state) {//场景切;
        case 1://闪屏层;
            paintIntro(graphics);
            break;
        case 2://主菜单;
            paintMenu(graphics);
            break;
        case 3://游戏层
            paintGame(graphics);
            break;
        case 4://坠毁结算层
            paintResult(graphics);
            break;
        case 5://通关结算层
            paintAllClear(graphics);
            break;
        case 6://历史记录
            paintRanking(graphics);
            break;   
        case 8://帮助层
            paintHelp(graphics);
            break;
        case 9://加载层
            paintLoading(graphics);
            break;
        }
    }

    /**
     * 更新状态:状态切换，所有场景动作涉及的逻辑判定，包括数值处理;
     */
    private void updateState() {
        // 处理按键事件：
        dispatchEvents();

        // Each case counts tick, the frames since the last setState. The play case freezes it
        // while the pause menu is open, and state 6, the ranking, has no case, so tick does not
        // advance there.
        switch (state) {
        case 1://闪屏层：
        {
            tick++;
            // 75 frames of 50 ms, about 3.75 s; paintIntro changes image at ticks 20 and 50 inside
            // this span.
            if (tick >= 75) { //进入主菜单;
                setState(GameConstants.STATE_MENU);
            }
            break;
        }
        case 2://菜单项;
        {
            // handleMenuKey drops keys until tick passes 20, which is when the slide below
            // finishes.
            tick++;
            //菜单标题动画；
            if(tick < 21)
            {
            	// For 20 frames both title strips slide inward. Ticks 21-24 then add and subtract
            	// TITLE_SHAKE_STEP alternately, a net shift of zero, so the titles settle where they
            	// were at tick 20.
            	titleTopX-=GameConstants.TITLE_SLIDE_STEP;
            	titleBottomX+=GameConstants.TITLE_SLIDE_STEP;
            }
            else if(tick < 22)
            {
            	titleTopX+=GameConstants.TITLE_SHAKE_STEP;
            	titleBottomX-=GameConstants.TITLE_SHAKE_STEP;
            }
            else if(tick < 23)
            {
            	titleTopX-=GameConstants.TITLE_SHAKE_STEP;
            	titleBottomX+=GameConstants.TITLE_SHAKE_STEP;
            }
            else if(tick < 24)
            {
            	titleTopX+=GameConstants.TITLE_SHAKE_STEP;
            	titleBottomX-=GameConstants.TITLE_SHAKE_STEP;
            }
            else if(tick < 25)
            {
            	titleTopX-=GameConstants.TITLE_SHAKE_STEP;
            	titleBottomX+=GameConstants.TITLE_SHAKE_STEP;
            }
            
            break;
        }
        case 3: //动作~~ 
            // While paused nothing moves and tick stays frozen, but the refresh at the end of
            // updateState still runs, so the pause menu gets drawn.
            if (!pauseMenuOpen) {
                tick++;
                if (hero.health <= 12) {
                    // Slot effect: the first free slot (state 0) starts at hero.x+3, hero.y+5.
                    // Every active slot then moves 16 px left and counts up, and once any slot
                    // reaches 5 all slots are cleared at once. This runs only while health
                    // is 12 or less.
                    for (int i = 0; i < hero.states.length; i++) {
                        if (hero.states[i] == 0) {
                            hero.xs[i] = hero.x+3;
                            hero.ys[i] = hero.y+5;
                            hero.states[i] = 1;
                            break;
                        }
                    }

                    for (int i = 0; i < hero.states.length; i++) {
                        if (hero.states[i] != 0) {
                            hero.xs[i] -= 16;
                            hero.states[i]++;
                            if (hero.states[i] >= 5) {
                                for (int j = 0; j < hero.states.length; j++) {
                                    hero.states[j] = 0;
                                }
                                break;
                            }
                        }
                    }
                }

                // 关卡时间到，出现降落区
                if (tick >= GameConstants.STAGE_TIMES[stage] && !stripShown) {
                    // The strip starts at x 178, just past the 176 px screen, and is 200 px wide
                    // (right end 378). stripSpeed is its leftward speed in px per frame. stripShown
                    // keeps this to once per stage, until nextStage clears it and resets tick to 0.
                    // The test is >= because help opened from the pause menu goes on counting
                    // tick, which can pass the stage time.
                    stripShown = true;
                    stripLeft = 178;
                    stripRight = stripLeft + 200;
                    stripSpeed = 3;
                }
                // 降落区左移
                if (stripShown) {
                    // Once the strip is out the plane stops firing, because shots need hero.alive,
                    // which nextStage sets again. Getting within 25 px of the strip's right end
                    // crashes the plane: with stripRight at 300, any x above 275 crashes.
                    hero.alive = false;
                    stripLeft -= stripSpeed;
                    stripRight -= stripSpeed;
                    if (hero.x > stripRight-25) {
                        hero.state = 5;
                    }
                }

                // 碰撞检测，落在降落区上则开始着陆
                if (hero.y >= 191-hero.height-1 && hero.x >= stripLeft && hero.x <= stripRight && stripShown && hero.state != 4 && hero.state != 5) {
                    hero.state = 6;
                    hero.y = 191-hero.height-1;
                } else if (hero.y >= 191-hero.height && hero.x >= stripLeft && hero.x <= stripRight && stripShown && hero.state == 4) { 
                    hero.state = 5;
                }

                // 闪烁计时
                if (hero.flashing) {
                    hero.flashCounter++;
                    if (hero.flashCounter >= 4) {
                        hero.flashing = false;
                        hero.flashCounter = 0;
                    }
                }
                //玩家动作
                if (hero.state == 5) {
                    hero.crashFrame++;
                    if (hero.crashFrame >= 8) {
                        Projectiles.clear();
                        setState(GameConstants.STATE_CRASH_RESULT);//结束;
                        return;
                    }
                } else if (hero.state == 3) { //上升
                    hero.y -= 3;
                    if (hero.y < 0) {
                    		hero.y = 0;
                    	}
                } else if (hero.state == 4) { //下降
                    hero.y += 3;
                    // 208 - height - 16 is 192 - height, so the crash comes once the plane's
                    // bottom passes y 192, the top of the grass row.
                    if (hero.y > 208-hero.height-16) {
                        hero.state = 5;
                    }
                } else if (hero.state == 2) {//后退
                    hero.x -= 3;
                    if (hero.x < 0) hero.x = 0;
                } else if (hero.state == 1) { //前进
                    hero.x += 3;
                    // The right clamp holds only before the strip appears; after that the plane
                    // may fly on, and the strip test above crashes it near the strip's right end.
                    if (hero.x > 176-hero.width && !stripShown) {
                        hero.x = 176-hero.width;
                    }
                } else if (hero.state == 6) {
                    if (hero.x+hero.width >= stripRight) {
                        hero.state = 5;
                    } else { // 减速
                        if (tick%12 == 11) {
                        	stripSpeed--;
                        }
                        if (stripSpeed <=0)
                        {	stripSpeed = 0;
                        	// 停稳，本关完成
                       		stageClear = true ; 
                       } 
                    }
                }

                // Collisions and firing run only while the plane is not crashing. Its hitbox is 20
                // by 14 px, inset 4 px from its x and y.
                if (hero.state != 5) {
                    for (int i = 0; i < enemies.length; i++) {
                        if(enemies[i]!=null)
                        {
                        	// Enemy type 1 uses a 30 by 19 box inset 8 and 4 px; every other type,
                        	// odd or even, uses one 20 by 15 box inset 5 and 3 px. A hit crashes
                        	// the plane and sets that enemy's lives to 0.
                        	if (enemies[i].type == 1 && 
                            		Projectiles.overlaps(hero.x+4, hero.y+4, 20, 14, enemies[i].x+8, enemies[i].y+4, 30, 19)
                            	||(enemies[i].type != 1 && enemies[i].type%2 == 0 && 
                            			 Projectiles.overlaps(hero.x+4, hero.y+4, 20, 14, enemies[i].x+5, enemies[i].y+3, 20, 15))
                            	||(enemies[i].type != 1 && enemies[i].type%2 == 1 && 
                            			 Projectiles.overlaps(hero.x+4, hero.y+4, 20, 14, enemies[i].x+5, enemies[i].y+3, 20, 15)
                            		))
                            {
                                hero.state = 5;
                                enemies[i].lives = 0;
                            }
                        }                   
                    }

                    // Ramming the boss also crashes the plane but awards 40 points; the exploded
                    // flag keeps it from counting twice.
                    if (boss != null&&boss.exploded != true) {
                        if (Projectiles.overlaps(hero.x+4, hero.y+4, 20, 14, boss.x+3, boss.y+6, 25, 13))
                        {
                            hero.state = 5;
                            boss.exploded = true;
                            score += 40;
                            boss.alive=false;
                        }
                    }

                    //每5帧开火一次
                    if (hero.alive && tick % 5 == 0) 
                    {
                        switch (hero.state)
                        {
                        case 0:
                        case 1:
                        case 2:
                            Projectiles.addShot(hero.x+hero.width+1, hero.y+hero.height/2, 0);
                            break;
                        case 3:
                        	 Projectiles.addShot(hero.x+hero.width+1, hero.y, -2);
                             break;
                        case 4: 
                            Projectiles.addShot(hero.x+hero.width+1, hero.y+hero.height, 2);
                            break;
                        }
                    }
                }

                // Shots and missiles move on every unpaused frame. Spawning stops once the strip
                // appears, so no new enemies or boss come during the landing, though those already
                // present keep updating.
                Projectiles.updateShots();
                Projectiles.updateMissiles();
                if (!stripShown) {
                    //更新敌人：
                    spawnEnemies();
                }
                
                // Finished enemies are removed before the update pass. spawnEnemies has already
                // run this frame, so a slot freed here is refilled on the next frame at the
                // earliest.
                for (int i = 0; i < 4; i++) {
                    if (enemies[i] != null && enemies[i].finished) {
                     enemies[i] = null;                  
                    }
                }

                for (int i = 0; i < 4; i++) {
                    if (enemies[i] != null) {                     
                        enemies[i].update();
                    }
                }

                // A boss that reports done is dropped; its break leaves the switch, and only the
                // repaint follows.
                if (boss!= null)
                {
                	if (boss.done) {
                		boss = null;
                		break;
                	}
                	else
                	boss.update();
                }                	
 
            }
            break;
        case 4:
        case 5:
            tick++;
            break;
           
         
        case 8:
       
            tick++;
            break;

        // Loading spreads its work over ticks 2 to 6, one step per frame, so paintLoading can
        // redraw its bar between steps. Tick 5 starts a new run at stage 0 with a new Player, the
        // strip hidden and the score zeroed, and tick 6 enters play.
        case 9:
            // 转场过度
            tick++;
            if (tick == 2) {
                try {
                    musicStream = this.getClass().getResourceAsStream("/res/m1.mid");
                } catch (Exception e) {e.printStackTrace();}
            } else if (tick == 3) {
            } else if (tick == 4) {
                ImageBank.loadLevel(1);//加载游戏;
            } else if (tick == 5) {
                hero = new Player();
                stage =0;
                stripShown = false;
                stageClear = false;
                score = 0;
           }else if (tick == 6) {
                musicStarted = true;
                setState(GameConstants.STATE_PLAY);
            }
            break;
        }

        // Reached in every state except the crash step that returned early above.
        GameCanvas.refresh();//重绘屏幕
    }
    
 
    // 从按键队列中取出一个事件并分发
    private void dispatchEvents() {
        // Takes at most one queued event per frame, so a burst of key presses is handled one per
        // 50 ms. Value 1 goes to the per-state handlers and value 2 to handleKeyRelease.
        if (RingBuffer.head != RingBuffer.tail) {
            if (RingBuffer.values[RingBuffer.head] == 1) {
                //游戏状态键 
                handleKeyPress(RingBuffer.keyCodes[RingBuffer.head]);
                RingBuffer.pop(true);
            } else if (RingBuffer.values[RingBuffer.head] == 2) {
                //游戏层键 
                handleKeyRelease(RingBuffer.keyCodes[RingBuffer.head]);
                RingBuffer.pop(true);
            }
        }
    }

    /**
     * 主游戏状态键入： dispathEvents()切换状态：
     */
    private void handleKeyPress(int keyCode) {
        // In the splash any key skips to the menu and in the ranking any key returns to it;
        // loading and state 7 have no case and ignore presses.
        switch (state) {//场景的切换
        case 1:
           goToMenu();
            break;
        case 2:
            handleMenuKey(keyCode);//主菜单
            break;
        case 3:
        	handleGameKey(keyCode);//游戏; 
            break;
        case 4:
            handleResultKey(keyCode);//处理结算;
            break;
        case 5:
        	handleAllClearKey(keyCode);//通关结算;
            break;
       case 6://历史记录:
        	returnToMenu();//菜单
       
            break;   
        case 8:
            handleHelpKey(keyCode);
            break;
            
        }
    }

    /**
     * Only play reacts to key releases.
     */
    private void handleKeyRelease(int keyCode) {
        switch (state) {
        case 3:
            handleGameKeyRelease(keyCode);
            break;
            
        }
    }
     

    private boolean saveRecord() {
        RecordStore store = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            byte data[] = baos.toByteArray();
            store = RecordStore.openRecordStore("abw", true);
            if (store.getNumRecords() == 0) {
                 store.addRecord(data, 0, data.length);
            } else {
                 store.setRecord(1, data, 0, data.length);
            }
            baos.close();
            dos.close();
            store.closeRecordStore();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    private boolean loadRecord() {
        RecordStore store = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        byte data[] = null;
        try {
            
            store = RecordStore.openRecordStore("abw", false);
            data = store.getRecord(1);
        } catch (Exception e) {
            return false;
        }

        try {
            bais = new ByteArrayInputStream(data);
            dis = new DataInputStream(bais);
            dis.close();
            bais.close();
            store.closeRecordStore();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns true when a store named abw can be opened without creating it; openRecordStore with
     * false throws when the store is missing, which lands in the catch and returns false.
     */
    public boolean hasRecord() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("abw", false);
            if (store != null) {
                store.closeRecordStore();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    
    /**
     * Sets state first, then resets what the new state needs. States with no case below keep every
     * field as it was.
     */
    public void setState(byte s) {
        state = s;
        switch(s)
        {
        // Entering the menu blanks the ranking entries, reloads image set 0 and restarts the title
        // slide from the screen edges.
        case 2:
        {
        	 for (int i = 0; i < scores.length; i++) {
             	scores[i] = new SaveRecord();
             }
             ImageBank.loadLevel(0);
             tick=0;
             titleTopX=176;
             titleBottomX=-118;
        	break;
        }
        // Coming back from help opened in the pause menu keeps tick, so the stage timer, progress
        // marker and spawn timing carry on; any other entry to play starts tick at 0.
        case 3:
        {
        	if(helpFromPause==false)
        		tick=0;
        	else
        		helpFromPause =false;
        	break;
        }
        // Both result states clear the board and restart tick, which the result key handlers read
        // to wait 10 frames. bombX of 0 lets handleGameKey drop a bomb again.
        case 4:
        case 5:
        {
        	tick=0;
        	for (int i = 0; i < scores.length; i++) {
             	scores[i] = new SaveRecord();
             }
        	for (int i = 0; i < 4; i++) {
            	enemies[i] = null;
        	}
        	boss = null;
        	
        	for (int i = 0; i < Projectiles.shotX.length; i++) {
                Projectiles.shotX[i] = 0;
             }
        	for (int i = 0; i < Projectiles.missileX.length; i++) {
                Projectiles.missileX[i] = 0;
             }
        	Projectiles.bombX = 0;       
        	 break;
        }
        // Loads records 1 to 5 into scores before the ranking is painted. A failed read is printed
        // and that entry is left as it was, and if the store does not open, the ranking shows
        // whatever scores already held.
        case 6:
        	//更新历史记录：
        	recordStore = RecordStoreUtil.open(GameConstants.RECORD_NAME);
			if(recordStore==null)
			{
				System.out.println("open rs fail");
				break;
			}
			for (int i = 0; i < scores.length; i++) {
				// 从存储器读记录：
				try {
					scores[i].fromBytes(recordStore.getRecord(i + 1));
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
			try {
				recordStore.closeRecordStore();
			} catch (Exception exc) {
				exc.printStackTrace();
			}
        	break;
        // Name entry hands the screen to app.nameInput; paint has no case for this state.
        case 7:
        	app.display.setCurrent(app.nameInput);
        	break;
        case 8:
        	helpPage =0;
        	break;
        case 9:
        	tick=0;
        	break;
        }
    }

/////////////////////////////////////////////////////////////////////////////
    //@闪屏界面;
    public void paintIntro(Graphics graphics) {
    	//背景
    	graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, 176, 208);
		graphics.setColor(0x000000); 
    	// Images 5, 0 and 1 take turns over ticks 0-19, 20-49 and 50-74, all at 88,104. The prompt
    	// blinks 10 frames on and 10 off.
    	if (tick < 20) 
        {
        	ImageBank.drawImage(5, graphics, 88, 104, 3);
            if (tick % 20 < 10) {
            	graphics.drawString("按任意键进入", 88, 170, Graphics.HCENTER | Graphics.TOP);
            }
        }
        else if (tick < 50) 
		{
			ImageBank.drawImage(0, graphics, 88, 104, 3);
			if (tick % 20 < 10) {
			graphics.drawString("按任意键进入", 88, 170, Graphics.HCENTER | Graphics.TOP);
			}
			
		}
        else if (tick < 75)
		{
        	ImageBank.drawImage(1, graphics, 88, 104, 3);
			if (tick % 20 < 10) {
			graphics.drawString("按任意键进入", 88, 170, Graphics.HCENTER | Graphics.TOP);
			}
			
		}
        
        
    }
  
    //@菜单场景;   
    
    public void goToMenu() {
        setState(GameConstants.STATE_MENU);
    }
    
    /**
     * Image 3 holds two 118 by 42 title strips stacked vertically. The upper one is drawn at
     * titleTopX, y 35, and the lower one at titleBottomX, y 78, so they slide in from opposite
     * sides as updateState moves the two x values.
     */
    public void paintMenu(Graphics graphics) {
    	ImageBank.drawImage(2, graphics, 88, 104, 3);
    	ImageBank.drawClipped(ImageBank.images[3], graphics, titleTopX, 35, 0, 0, 118, 42, Graphics.LEFT | Graphics.TOP, 0);
    	ImageBank.drawClipped(ImageBank.images[3], graphics, titleBottomX, 78, 0, 42, 118, 42, Graphics.LEFT | Graphics.TOP, 0);
		drawMenuItems(graphics, menuItems);
		}
    
    /**
     * Only the selected item is drawn, inside a frame cut from image 4. The up and down arrows
     * show for 4 frames of every 8.
     */
    public void drawMenuItems(Graphics graphics, String items[]) {
		ImageBank.drawClipped(ImageBank.images[4], graphics, 43, 140, 0, 0, 89,44, Graphics.LEFT | Graphics.TOP, 0); // 中间框
		if (tick%8< 4) // 闪烁箭头
		{
			ImageBank.drawClipped(ImageBank.images[4], graphics, 83, 143, 89, 0, 9,5, Graphics.LEFT | Graphics.TOP, 0); //上箭头
			ImageBank.drawClipped(ImageBank.images[4], graphics, 83, 176, 89, 5, 9,5, Graphics.LEFT | Graphics.TOP, 0); //下箭头
		} 		
		graphics.drawString(items[menuIndex], 63, 155, Graphics.LEFT|Graphics.TOP);
	}
    /** 主菜单项 */
    public int menuIndex = 0;
    public String[] menuItems = 
    {   "开始游戏",
    	"训练模式",
    	"高分排行",
    	"游戏帮助",
    	"退出游戏"
    };
    
    /**
     * Up and down wrap: down from item 4 goes to 0, and up from 0 goes to 4. Keys before tick 21
     * are dropped, so nothing can be chosen mid-slide.
     */
    public void handleMenuKey(int keyCode) {
        if (tick > 20) {
            switch (keyCode) {
            case Canvas.KEY_NUM8: // 8
            case -2:
              menuIndex++;
              if(menuIndex > menuItems.length-1){
            	  menuIndex =0;
              }
                break;
               
            case Canvas.KEY_NUM2:// 2
            case -1:
            	menuIndex--;
                if(menuIndex<0)
                	menuIndex = menuItems.length-1;
                break;
          
            case Canvas.KEY_NUM5: // 5
            case -6:// 中键; -6
             
              // Item 0 plays normally and item 1 sets training, which hides the score and
              // skips the ranking. Both go through the loading state.
              if(menuIndex==0)
              {	
            	  training =false;
            	  setState(GameConstants.STATE_LOADING);
              }
              else if(menuIndex==1)
              {
            	  training =true;
            	  setState(GameConstants.STATE_LOADING);
              }
              else if(menuIndex==4)
            	app.destroyApp(false);
              else if(menuIndex==2)
            	setState(GameConstants.STATE_RANKING);
              else if(menuIndex==3)
              {
            	  helpFromPause=false;
            	  setState(GameConstants.STATE_HELP);
              }

            } 
        }
    }

 //@游戏场景   
   public void paintGame(Graphics graphics) {
		// 绘制背景
		paintBackground(graphics);
		// 绘制飞行物
		if(boss!=null)
		{
			// Draw order sets the layering: background, boss, plane, missiles, shots, enemies,
			// then the pause menu on top.
			boss.paint(graphics);     
		}
		hero.draw(graphics);
		Projectiles.drawMissiles(graphics);
		Projectiles.drawProjectiles(graphics);
		// 绘制敌方
		for (int i = 0; i < 4; i++) {
			if (enemies[i] != null)
			{
				enemies[i].draw(graphics);
			}
		}
		// 暂停菜单
		if (pauseMenuOpen) {
			// Each pause item sits on a 65 by 18 cut of image 25, 20 px below the one before; the
			// item under the cursor is drawn in blue.
			for(int i =0 ; i<GameConstants.PAUSE_MENU_ITEMS.length;i++)
			{	
				ImageBank.drawClipped(ImageBank.images[25], graphics, 56, 65+i*20, 12, 13, 65,18, Graphics.LEFT|Graphics.TOP, 0);
			
				if (i == pauseCursor)
					graphics.setColor(0, 0, 255);					
				else 
					graphics.setColor(0);	
				graphics.drawString(GameConstants.PAUSE_MENU_ITEMS[i],65,67+i*20,20);
			}		
		}
			
	}

     
	//@处理按键事件:
    public void handleGameKey(int keyCode) {
        // Movement keys only set hero.state; updateState then moves the plane 3 px per frame that
        // way until a release sets it back to 0. Crashing and landing ignore these keys.
        if (!pauseMenuOpen) {
            if (hero.state != 5 && hero.state != 6) {
                switch (keyCode) { 
                case Canvas.KEY_NUM4: // 向左
                case -3 : // 左箭头
                    hero.state = 2;
                    break;
                case Canvas.KEY_NUM6: // 向右
                case -4: // 右方向
                	hero.state = 1;
                    break;
                case Canvas.KEY_NUM2: // 向上
                case -1: 
                	hero.state = 3;
                    break;
                case Canvas.KEY_NUM8: // 向下
                case -2: 
                	hero.state = 4;
                    break;
                case Canvas.KEY_NUM1: // 1
                case Canvas.KEY_NUM5:
                case Canvas.KEY_STAR: // *
                    // One bomb at a time: a bombX of 0 is taken as no bomb in flight, and none can
                    // be dropped once the strip is out. The bomb starts at the plane's mid-height,
                    // 3 px left of its centre.
                    if (!stripShown && Projectiles.bombX == 0) {
                        Projectiles.bombX = (hero.x+hero.width/2)-3;
                        Projectiles.bombY = hero.y+hero.height/2;
                    }
                    break; 
                // Opens the pause menu.
                case -6:// 中键; -6
                    pauseMenuOpen = true;
                    break;
                      
                }
            } 

            // Checked after every key press in play, even one the switch ignored, so once the
            // landing has stopped any key starts the next stage.
            if(stageClear)
            {
           	 	nextStage();
            }
        } 
        else {
               // Pause keys move the cursor with wrap-around over PAUSE_MENU_ITEMS, and select
               // runs item 0 resume, 1 help or 2 quit.
               switch (keyCode) {
                case -2: // 下箭头
                case Canvas.KEY_NUM8: // 8 down
                    pauseCursor++;
                    if (pauseCursor >= GameConstants.PAUSE_MENU_ITEMS.length)
                        pauseCursor = 0;
                    break;
               
                case Canvas.KEY_NUM2: // 2 up
                case -1: // 上箭头
                	pauseCursor--;
                    if (pauseCursor < 0)
                    	pauseCursor = GameConstants.PAUSE_MENU_ITEMS.length-1;
                    break;
           
                case Canvas.KEY_NUM5: // 5
                case -6:// 中键; -6
                    if (pauseCursor == 0) {
                        //返回
                    	pauseMenuOpen = false;
                    } else if (pauseCursor == 1) {
                    	// helpFromPause makes help return to play without resetting tick.
                    	// pauseMenuOpen stays set, so the pause menu is still open on return.
                    	helpFromPause =true;
                    	setState(GameConstants.STATE_HELP);//显示帮助
                    } 
                    else if (pauseCursor == 2) {
                    	//退出
                    	pauseMenuOpen = false;
                    	// Quitting clears shots, enemies and the boss here; score, stage and the
                    	// plane are reset later by the loading state.
                    	Projectiles.clear();
                        for (int i = 0; i < enemies.length; i++) {
                             enemies[i] = null;
                         }
                        boss = null; 
                    	setState(GameConstants.STATE_MENU);
                    } 
                    break;
                }
            
        }        
    }

    /**
     * Any key release puts the plane back to state 0 unless it is crashing.
     */
    public void handleGameKeyRelease(int keyCode) {
        if (hero.state != 5) {
        	hero.state = 0;
        }
    }
	
    ///背景:
    public void paintBackground(Graphics graphics) {
    	// In play the top 192 px hold the scrolling scene, the grass row and strip start near y
    	// 191-192, and the status bar across the top shows health, stage progress and score.
    	graphics.setColor(120, 170, 240);
		graphics.fillRect(0, 0, 176, 208); 
		// 绘制滚动背景
		if (stage%3 == 0)
		{
			// The scene scrolls on a 100-frame cycle. The offset is 176 * (tick % 100) / 100; the
			// image's columns from the offset onward go to x 0 and the first offset columns follow
			// them. At tick % 100 of 25 the offset is 44, so columns 44-175 land at x 0-131 and
			// columns 0-43 at x 132-175. Stages 0, 3 and 6 use image 22, stages 1 and 4 image 23,
			// and 2 and 5 image 24.
			ImageBank.drawClipped(ImageBank.images[22], graphics, 0, 0,
					(int)(176 * (tick%100) / 100), 0 ,
					(int)(176 - 176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
			ImageBank.drawClipped(ImageBank.images[22], graphics, (int)(176 - 176 * (tick%100) / 100), 0,
					0 , 0 ,	(int)(176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
	}
		else if((stage-1)%3 ==0)
		{
			ImageBank.drawClipped(ImageBank.images[23], graphics, 0, 0, 
					(int)(176 * (tick%100) / 100), 0 ,
					(int)(176 - 176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
			ImageBank.drawClipped(ImageBank.images[23], graphics, (int)(176 - 176 * (tick%100) / 100), 0,
					0 , 0 ,	(int)(176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);

		}
		else
		{
			ImageBank.drawClipped(ImageBank.images[24], graphics, 0, 0,  
					(int)(176 * (tick%100) / 100), 0 ,
					(int)(176 - 176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
			ImageBank.drawClipped(ImageBank.images[24], graphics, (int)(176 - 176 * (tick%100) / 100), 0,
					0 , 0 ,	(int)(176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);

		}  
		//草
		for (int i = 0; i < 15; i++) {
		    // -tick % 16 * 4 negates tick first, so (-tick) % 16 runs 0 down to -15 and the row
		    // shifts 4 px left each frame, jumping back every 16 frames; tick 5 puts the first
		    // tile at -20. At the largest shift, -60, the fifteenth tile still starts at x 164.
		    graphics.drawImage(ImageBank.images[21], (int)(-tick%16*4+16*i), 192, 20);
		} 
		
		ImageBank.drawClipped(ImageBank.images[19], graphics, 3, 2, 0, 0, 45, 12, Graphics.LEFT|Graphics.TOP, 0);//体力底子
		graphics.setColor(0xFF0000);
		// The red bar shrinks as health grows: 0 draws the full 30 px from x 15, and 30
		// draws nothing.
		graphics.fillRect(15+hero.health, 6, 30-hero.health, 4);		
		ImageBank.drawClipped(ImageBank.images[19], graphics, 52, 2, 0, 12, 66, 12, Graphics.LEFT|Graphics.TOP, 0); //进度条底子
		
		if(!stripShown)	
		{
		graphics.setColor(0x000000);
		// The marker moves along a 50 px track: 50 * tick / STAGE_TIMES[stage]. Halfway through
		// the stage time it sits 25 px in, at x 90.
		int progress =(int)(50 * tick/GameConstants.STAGE_TIMES[stage]);
		graphics.drawLine(65+progress,4, 65+progress, 12);
		graphics.drawLine(64+progress, 3, 66+progress, 3);
		graphics.drawLine(64+progress, 12, 66+progress, 12);
		}
		
		graphics.setColor(0xFFFFFF);
		graphics.drawRoundRect(124, 1, 48, 13, 8, 8);
		
         // Zero-padded to six digits: 7 becomes 000007 and 42 becomes 000042; scores of 100000 or
         // more print unpadded.
         StringBuffer buffer = new StringBuffer();
         if (score < 10)
         {
              buffer.append("00000");
              buffer.append(new Integer(score).toString());
         }
         else if (score < 100)
         {
              buffer.append("0000");
              buffer.append(new Integer(score).toString());
         }
         else if (score < 1000)
         {
              buffer.append("000");
              buffer.append(new Integer(score).toString());
         }
         else if (score < 10000)
         {
              buffer.append("00");
              buffer.append(new Integer(score).toString());
         }
         else if (score < 100000)
         {
              buffer.append("0");
              buffer.append(new Integer(score).toString());
         }
         else
         {
              buffer.append(new Integer(score).toString());
         }
       
         graphics.drawString(buffer.toString(), 130,3 , 20);
        
		if((stage-1)%3!=0)
		{
			// Image 18 drifts from x 176 to -116 over 80 frames, since tick % 80 * 296 / 80 tops
			// out at 292. It is drawn in every stage except 1 and 4.
			graphics.drawImage(ImageBank.images[18],(int)(176-tick%80*296/80),70, 20);
		}
		
		if(!stripShown)
		 {
			// These three pieces share one 100-frame scroll: x = 176 - tick % 100 * 406 / 100 plus
			// 0, 82 or 165, which carries each from its start to 401 px further left before it
			// jumps back.
			ImageBank.drawClipped(ImageBank.images[1], graphics, (int)(176-tick%100*406/100+82),181,56, 9, 28,11, 4|16, 0);
			ImageBank.drawClipped(ImageBank.images[20], graphics, (int)(176-tick%100*406/100+165),176, 0, 0, 65,15, 4|16, 0);
			ImageBank.drawClipped(ImageBank.images[20], graphics, (int)(176-tick%100*406/100),176, 0, 0, 65,15, 4|16, 0);
		 }
		if(stripShown)
		{
			// With the strip out, image 3 shows for 5 frames of every 10 until the landing starts.
			if (tick%10 <5&&hero.state!=6) {
				graphics.drawImage(ImageBank.images[3], 71, 65, 20);
			}
			 
			//地板
			graphics.setColor(80, 80, 100);
			// The ground slab runs 400 px from stripLeft, well past stripRight, which lies 200 px
			// from stripLeft.
			graphics.fillRect(stripLeft, 191, 400, 17);
			//围栏与人；
			int post =0;
			// Posts stand every 40 px from stripLeft while x is below 200, so there is one post
			// when the strip enters at 178 and more as it moves left. Their two frames swap every
			// 3 frames, with odd and even posts out of step.
			for (int i = stripLeft; i < 200; i+=40) {
				post++;
			    if(tick%6<3)
			    {
					if(post%2==0) 
						ImageBank.drawClipped(ImageBank.images[5], graphics, i, 178, 24, 0, 10, 14, Graphics.LEFT | Graphics.TOP, 0);
					else
						ImageBank.drawClipped(ImageBank.images[5], graphics, i, 178, 24, 14, 10, 14, Graphics.LEFT | Graphics.TOP, 0);
			    }
			    else
			    {
			    	if(post%2==1) 
						ImageBank.drawClipped(ImageBank.images[5], graphics, i, 178, 24, 0, 10, 14, Graphics.LEFT | Graphics.TOP, 0);
					else
						ImageBank.drawClipped(ImageBank.images[5], graphics, i, 178, 24, 14, 10, 14, Graphics.LEFT | Graphics.TOP, 0);
			    }
				//人			    
				ImageBank.drawClipped(ImageBank.images[5], graphics,stripRight, 152, 0, 0, 24, 40, Graphics.LEFT|Graphics.TOP, 0);
			    
				// Once the landing has stopped, the banner cut of image 6 shows over the scene
				// until a key starts the next stage.
				if(stageClear &&stage<6)
				{
					ImageBank.drawClipped(ImageBank.images[6], graphics, 50, 50, 0, 0, 76, 19, Graphics.LEFT|Graphics.TOP, 0);
				}
				else if(stageClear &&stage==6)
				{
					ImageBank.drawClipped(ImageBank.images[6], graphics, 50, 50, 0, 0, 76, 19, Graphics.LEFT|Graphics.TOP, 0);
				}	    
			}
		}
	}
   
     
    ///结算场景~~~~~~~==========================================================  
   
    
    public void paintResult(Graphics graphics) {//结算	
    	// 绘制滚动背景
    	if (stage%3 == 0)
		{
    	// Same scroll and grass as play; tick keeps counting in this state, so the scene moves on
    	// behind the result.
    	ImageBank.drawClipped(ImageBank.images[22], graphics, 0, 0,
				(int)(176 * (tick%100) / 100), 0 ,
				(int)(176 - 176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
		ImageBank.drawClipped(ImageBank.images[22], graphics, (int)(176 - 176 * (tick%100) / 100), 0,
				0 , 0 ,	(int)(176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
		}
		else if((stage-1)%3 ==0)
		{
			ImageBank.drawClipped(ImageBank.images[23], graphics, 0, 0, 
					(int)(176 * (tick%100) / 100), 0 ,
					(int)(176 - 176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
			ImageBank.drawClipped(ImageBank.images[23], graphics, (int)(176 - 176 * (tick%100) / 100), 0,
					0 , 0 ,	(int)(176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);

		}
		else
		{
			ImageBank.drawClipped(ImageBank.images[24], graphics, 0, 0,  
					(int)(176 * (tick%100) / 100), 0 ,
					(int)(176 - 176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
			ImageBank.drawClipped(ImageBank.images[24], graphics, (int)(176 - 176 * (tick%100) / 100), 0,
					0 , 0 ,	(int)(176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);

		} 
    	
    	for (int i = 0; i < 15; i++) {
    	    graphics.drawImage(ImageBank.images[21], (int)(-tick%16*4+16*i), 192, 20);
    	} 

    	
        // The crash result uses the 38 by 19 cut at x 38, y 19 of image 6; the all-clear screen
        // uses the cut at x 0.
        ImageBank.drawClipped(ImageBank.images[6], graphics, 69, 94, 38, 19, 38, 19, Graphics.LEFT|Graphics.TOP, 0);
         if(!training)
        {
	        graphics.setColor(0, 255, 0);
	        graphics.drawString("你的最终得分",88,45,Graphics.HCENTER|Graphics.TOP);
	        graphics.drawString(""+score+"",88,60,Graphics.HCENTER|Graphics.TOP);
        }
        
    }

    /**
     * After 10 frames any key either checks the stored top five or, in training, goes straight to
     * the menu. The score ranks if it beats any of the five, which is the same as beating the
     * lowest: 120 against 300, 250, 200, 90 and 0 ranks, and name entry takes over.
     */
    public void handleResultKey(int keyCode) {
        if (tick > 10) {
        	 if(!training)
             {	   
        		 // 更新游戏历史;
            	 recordStore = RecordStoreUtil.open(GameConstants.RECORD_NAME);
         		if (recordStore != null) {
         			for (int i = 0; i < scores.length; i++) {
         				// 从存储器读记录：
         				try {
         					scores[i].fromBytes(recordStore.getRecord(i + 1));
         				} catch (Exception exc) {
         					exc.printStackTrace();
         				}
         			}
         			try {
         				recordStore.closeRecordStore();
         			} catch (Exception exc) {
         				exc.printStackTrace();
         			}
         		} else {
         			System.out.println("open rs fail");
         		}
            	 // 判断是否进入历史记录:
         		boolean isNew = false;
         		for (int i = 0; i < scores.length; i++) {
         				if (score > scores[i].score) {
         					isNew = true;
         					break;
         				}
         			}
         		if(isNew ==false)
         		{
                 	setState(GameConstants.STATE_MENU);
         		}
         		else
         		{
         			//新纪录！~  
         			setState(GameConstants.STATE_NAME_ENTRY);//显示更新记录面板
         		}
        	 
             }
        	else
            {
        		setState(GameConstants.STATE_MENU);
            }
        }
    } 
    //过关，进入下一关
    public void nextStage() {
    	 // Called on a key press after a landing has stopped. It puts the plane at the left edge
    	 // with its bottom at y 104, sets health to 30, restarts tick and hides the strip so the
    	 // new stage's timer starts over. Moving past stage 6 switches to all-clear at once, so
    	 // play never runs with stage 7.
    	 stage++;
    	 hero.health = 30;
         stripShown = false;
         stageClear = false;
         hero.x=0;
         hero.y=104-hero.height;
         hero.state=0;
         hero.crashFrame=0;
         tick=0;
         hero.alive =true;
         if (stage >= 7) {
        	// 全部关卡完成
        	 setState(GameConstants.STATE_ALL_CLEAR);
         }
    }
    
    
    
    //通关结算场景~~~~~~~==========================================================  
    public void paintAllClear(Graphics graphics) {//结算
    		// 绘制滚动背景
    		if (stage%3 == 0)
			{
				// Same scroll and grass as the crash result, with tick still counting.
				ImageBank.drawClipped(ImageBank.images[22], graphics, 0, 0,
						(int)(176 * (tick%100) / 100), 0 ,
						(int)(176 - 176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
				ImageBank.drawClipped(ImageBank.images[22], graphics, (int)(176 - 176 * (tick%100) / 100), 0,
						0 , 0 ,	(int)(176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
			}
			else if((stage-1)%3 ==0)
			{
				ImageBank.drawClipped(ImageBank.images[23], graphics, 0, 0, 
						(int)(176 * (tick%100) / 100), 0 ,
						(int)(176 - 176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
				ImageBank.drawClipped(ImageBank.images[23], graphics, (int)(176 - 176 * (tick%100) / 100), 0,
						0 , 0 ,	(int)(176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);

			}
			else
			{
				ImageBank.drawClipped(ImageBank.images[24], graphics, 0, 0,  
						(int)(176 * (tick%100) / 100), 0 ,
						(int)(176 - 176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);
				ImageBank.drawClipped(ImageBank.images[24], graphics, (int)(176 - 176 * (tick%100) / 100), 0,
						0 , 0 ,	(int)(176 * (tick%100) / 100), 192, Graphics.LEFT|Graphics.TOP, 0);

			}  
    		
    		for (int i = 0; i < 15; i++) {
    	    	graphics.drawImage(ImageBank.images[21], (int)(-tick%16*4+16*i), 192, 20);
    		} 
    		
    		
    		ImageBank.drawClipped(ImageBank.images[6], graphics, 69, 94, 0, 19, 38, 19, Graphics.LEFT|Graphics.TOP, 0);
    		if(!training)
            {
    			graphics.setColor(0, 255, 0);
    			graphics.drawString("你的最终得分",88,45,Graphics.HCENTER|Graphics.TOP);
    			graphics.drawString(""+score+"",88,60,Graphics.HCENTER|Graphics.TOP);
            }
    }

    /**
     * Same flow as handleResultKey: after 10 frames, a rank check against records 1 to 5 unless in
     * training, then name entry or the menu.
     */
    public void handleAllClearKey(int keyCode) {
        if (tick > 10) {  
        	 if(!training)
             {	   
        		 // 更新游戏历史;
            	 recordStore = RecordStoreUtil.open(GameConstants.RECORD_NAME);
         		if (recordStore != null) {
         			for (int i = 0; i < scores.length; i++) {
         				// 从存储器读记录：
         				try {
         					scores[i].fromBytes(recordStore.getRecord(i + 1));
         				} catch (Exception exc) {
         					exc.printStackTrace();
         				}
         			}
         			try {
         				recordStore.closeRecordStore();
         			} catch (Exception exc) {
         				exc.printStackTrace();
         			}
         		} else {
         			System.out.println("open rs fail");
         		}
            	 // 判断是否进入历史记录:
         		boolean isNew = false;
         		for (int i = 0; i < scores.length; i++) {
         				if (score > scores[i].score) {
         					isNew = true;
         					break;
         				}
         			}
         		if(isNew ==false)
         		{
                 	setState(GameConstants.STATE_MENU);
         		}
         		else
         		{
         			setState(GameConstants.STATE_NAME_ENTRY);//显示更新记录面板
         		} 
             }
        	else
            {
            		 setState(GameConstants.STATE_MENU);
            }
        }
    }
   
  
	

    //敌人出现
    public void spawnEnemies() {
    	   // Runs once per unpaused play frame before the strip appears. Slot 0 is refilled with a
    	   // type 1 enemy whenever it is empty. Slot 1 is replaced every 100 frames and slot 2
    	   // when tick % 100 is 40 (tick % 80 in stage 4), even if occupied; stage 0 uses slot 0
    	   // alone. Tick is already at least 1 here, so the first slot 1 enemy comes at tick 100.
    	   // Slot 3 is never filled here.
    	   switch ( stage) {
		case 0:
			if (enemies[0] == null) {
				enemies[0] = new Enemy(1);
			}
			break;
		case 1:
			if (enemies[0] == null) {
				enemies[0] = new Enemy(1);
			}
		if (tick%100 == 0) { 
				enemies[1] = new Enemy(2);
			}
			break;
		case 2:
			if (enemies[0] == null) {
				enemies[0] = new Enemy(1);
			}
			if (tick%100 == 0) {
				enemies[1] = new Enemy(2);
			}
			if (tick%100 == 40) {
				enemies[2] = new Enemy(3);
			}
			break;
		case 3:
			if (enemies[0] == null) {
				enemies[0] = new Enemy(1);
			}
			if (tick%100 == 0) {
				enemies[1] = new Enemy(4);
			}
			if (tick%100 == 40) {
				enemies[2] = new Enemy(3);
			}
			break;
		case 4:
			if (enemies[0] == null) {
				enemies[0] = new Enemy(1);
			}
			if (tick%100 == 0) { 
				enemies[1] = new Enemy(4);
			}
			if (tick%80 == 40) {
				enemies[2] = new Enemy(5);
			}
			break;
		case 5:
			if (enemies[0] == null) {
				enemies[0] = new Enemy(1);
			}		
			if (tick%100 == 0) {
				enemies[1] = new Enemy(6);
			}
			if (tick%100 == 40) {
				enemies[2] = new Enemy(5);
			}
			break;
		case 6:
			if (enemies[0] == null) {
				enemies[0] = new Enemy(1);
			}
			if (tick%100 == 0) {
				enemies[1] = new Enemy(6);
			}
			if (tick%100 == 40) {
				enemies[2] = new Enemy(7);
			}
			break;			
		default:
			break;
		}
		// Every stage gets a new boss at ticks 69, 139, 209 and so on, replacing any boss still
		// present.
		if (tick%70 == 69) {
			boss = new Missile();
		}
	}
   
    //@记录场景~~~~~~~==========================================================
    
    public void paintRanking(Graphics graphics) {//历史记录场景*
    	 //背景
        graphics.drawImage(ImageBank.images[6], 0, 0, 20);
        // The large font draws the table: five rows 20 px apart from y 60, each showing
        // rank--score with the name at x 100. The small font is restored at the end.
        graphics.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        graphics.setColor(0x000000);
        graphics.drawString("王牌飞行员排行", 88, 10, Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("   分数", 8, 30, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("姓名", 100, 30, Graphics.LEFT | Graphics.TOP);
        for (int i = 0; i < scores.length; i++) {
        	graphics.drawString(i + 1 + "--" + scores[i].score, 13, 60 + 20 * i, Graphics.LEFT | Graphics.TOP);
        	graphics.drawString(scores[i].name, 100, 60 + 20 * i, Graphics.LEFT | Graphics.TOP);
        }
    	graphics.setFont(Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        
    }
    public void returnToMenu() {
        setState(GameConstants.STATE_MENU);
    }
    /**
     * Help pages clamp at both ends instead of wrapping. Returning to play from here goes through
     * setState(3), which keeps tick because helpFromPause is set.
     */
    public void handleHelpKey(int keyCode) {//帮助场景~~
        switch (keyCode) {
        case -7:// 返回
            // Opened from the pause menu (pauseMenuOpen set), back returns to play, otherwise to the
            // main menu.
            if(!pauseMenuOpen)
            {
            	setState(GameConstants.STATE_MENU);
            }
            else
            {
            	 setState(GameConstants.STATE_PLAY);
            }
        
            break;
        case Canvas.KEY_NUM8: // 8
        case -2: 
            helpPage++;
            if (helpPage >= GameConstants.HELP_PAGES.length)
            	helpPage = GameConstants.HELP_PAGES.length-1;
            break;
        case Canvas.KEY_NUM2:// 2
        case -1:
        	helpPage--;
            if (helpPage < 0)
            	helpPage = 0;
            break;
        }
    }

     
    /**
     * Draws each line of the current page 15 px apart from y 10. The arrow cuts come from image 25
     * when help was opened from the pause menu and from image 4 otherwise, blinking 4 frames of
     * every 8.
     */
    public void paintHelp(Graphics graphics) {
    	paintHelpFrame(graphics);
    	for (int i = 0; i < GameConstants.HELP_PAGES[helpPage].length; i++) {
    		graphics.setColor(0);
    		graphics.drawString(GameConstants.HELP_PAGES[helpPage][i],10,i*15+10,Graphics.TOP|Graphics.LEFT);
    	}     
		if(helpFromPause)
		{
			if (tick%8< 4) // 闪烁箭头
			{
				ImageBank.drawClipped(ImageBank.images[25], graphics, 155, 94, 89, 0, 9,5, Graphics.LEFT | Graphics.TOP, 0); //上箭头
				ImageBank.drawClipped(ImageBank.images[25], graphics, 155, 104, 89, 5, 9,5, Graphics.LEFT | Graphics.TOP, 0); //下箭头
			} 
		}
		else
		{
			if (tick%8< 4) // 闪烁箭头
			{
				ImageBank.drawClipped(ImageBank.images[4], graphics, 155, 94, 89, 0, 9,5, Graphics.LEFT | Graphics.TOP, 0); //上箭头
				ImageBank.drawClipped(ImageBank.images[4], graphics, 155, 104, 89, 5, 9,5, Graphics.LEFT | Graphics.TOP, 0); //下箭头
			} 
		}
		
	}
	
    /**
     * A 175 by 207 panel with two outline rectangles and an inner line inset on each side.
     */
    public void paintHelpFrame(Graphics graphics) {
    	graphics.setColor(115, 214, 255);
    	graphics.fillRect(0, 0, 175, 207);
    	graphics.setColor(181, 113, 41);
    	graphics.drawRect(0, 0, 175, 207);
    	graphics.setColor(57, 8, 0);
    	graphics.drawRect(1, 1, 173, 205);
    	graphics.setColor(90, 16, 0);
    	graphics.drawLine(2, 3, 173, 3);
    	graphics.drawLine(2, 204, 173, 204);
    	graphics.drawLine(3, 4, 3, 204);
    	graphics.drawLine(172, 4, 172, 204);
    }
    
  //@@加载过度画面
    public void paintLoading(Graphics graphics) {
    	// The bar grows 27 px per loading tick and is full, 135 px, at tick 5; at tick 6
    	// updateState switches to play before this is drawn again.
    	graphics.setColor(0x000000);
		graphics.fillRect(0, 0, 176, 208); 
		graphics.setColor(255);
        graphics.drawString("加载中，请稍候...", 40, 143, Graphics.TOP|Graphics.LEFT);
		graphics.setColor(0x000000);
		graphics.fillRoundRect(24, 118, 135, 10, 10, 10);
		graphics.setColor(240, 220, 0);
		graphics.fillRoundRect(24, 118, (int)(27*tick), 10, 10, 10);
		graphics.setColor(0xFFFFFF);
		graphics.drawRoundRect(24, 118, 135, 10, 10, 10);
    }


}
