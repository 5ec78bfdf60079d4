/*
 * Shared settings for the game: the record store name used to save rankings, the 176×208 screen
 * size that image drawing clamps against, the state codes for Game's state machine, level phase
 * indices, stage timing values, and the help and pause-menu text.
 */
package app;

public class GameConstants {

    /**
     * Name of the record store that KABWApp opens when it writes the ranking entries.
     */
    public static final String RECORD_NAME = "english3";

    /**
     * 画面实际宽度
     */
    public static final int SCREEN_WIDTH = 176;

    /**
     * 画面实际高度
     */
    public static final int SCREEN_HEIGHT = 208;

    public static final boolean FLAG_OFF = false;

    /**
     * The leading zero makes these octal literals, but for 1 to 3 they equal their decimal values.
     */
    public static final int MODE_1 = 01;

    public static final int MODE_2 = 02;
    
    public static final int MODE_3 = 03;

    /**
     * The values of Game.state.
     */
    public static final byte STATE_STOPPED = 0;
    public static final byte STATE_SPLASH = 1;
    public static final byte STATE_MENU = 2;
    public static final byte STATE_PLAY = 3;
    public static final byte STATE_CRASH_RESULT = 4;
    public static final byte STATE_ALL_CLEAR = 5;
    public static final byte STATE_RANKING = 6;
    public static final byte STATE_NAME_ENTRY = 7;
    public static final byte STATE_HELP = 8;
    public static final byte STATE_LOADING = 9;
    public static final int LIMIT = 50;
    /**
     * Phase indices. PHASE_ZERO is passed to ImageBank.loadLevel on first start, which selects row
     * 0 of its frame table.
     */
    public static final byte PHASE_ZERO = 0;
    public static final byte PHASE_ONE = 1;
    public static final byte PHASE_TWO = 2;
    public static final byte PHASE_THREE = 3;
    public static final byte PHASE_FOUR = 4;
    public static final byte PHASE_FIVE = 5;
    public static final byte PHASE_SIX = 6;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_TWO_SECOND = 2;
    public static final int VALUE_TWO_THIRD = 2;
    public static final int VALUE_THREE_SECOND = 3;
    /**
     * Seven entries, so any index above 6 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STAGE_TIMES = { 900, 1200, 1800, 2400, 2400, 2400, 3000 };
    public static final int VALUE_SIXTEEN = 16;
    public static final int VALUE_TWO_HUNDRED = 200;
    public static final int VALUE_SEVENTEEN = 17;
    public static final int VALUE_SEVEN = 7;
    public static final int VALUE_THIRTY = 30;
    /**
     * Four help pages, each an array of display lines. The third page continues the second page's
     * text instead of starting with a header.
     */
    public static final String[][] HELP_PAGES = {
            { "==操作方法==", "左方向键或4键:", "向后移动；", "右方向键或6键：", "向前移动；", "上方向键或2键：", "向上移动；", "下方向键或8键：", "向下移动；", "1或5或*键：", "投掷炸弹；", "左软键：", "调出菜单。" },
            { "==背景介绍==", "1940年，纳粹德国", "空军以2669架飞机", "发动了入侵英国的不", "列颠空战，但是英勇", "善战的英国皇家空军", "英勇保卫家园，给德", "国空军以巨大打击，", "使德国损失飞机", "2400余架，使德军", "入侵计划最终化为泡", "影。丘吉尔首相在", "国会讲话中说：“战" },
            { "争史上， 还从来不", "曾有如此多的人(英", "国人民)从如此少的", "人(飞行员)那里得", "到如此大的好处”。", "--- ---", "谨以此献给那些在不", "列颠空战中丧生的英", "雄们......" },
            { "==关于==", "示例工作室出品", "www.studio.example", "示例网络科技", "发行部门", "中国地区独家发行", "客服电话：", "000-00000000", "客服E-mail：", "service@publisher.example" } };
    /**
     * Unlike the constants above, these three fields are not final, so any code can reassign them
     * at run time.
     */
    public static String[] PAUSE_MENU_ITEMS = { "返回游戏", "游戏帮助", "回主菜单" };
    public static int TITLE_SLIDE_STEP = 8;
    public static int TITLE_SHAKE_STEP = 12;
}
