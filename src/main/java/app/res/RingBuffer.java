package app.res;

/**
 * Fixed-size circular queue of paired values and key codes, shared in static fields. When full, a
 * push drops the oldest entry, so at most SIZE - 1 entries are held.
 */
public class RingBuffer {

    /**
     * 队列容量
     */
    public static final int SIZE = 10;

    /**
     * 队列中的第一组数据
     */
    public static int[] values = new int[SIZE];

    /**
     * 队列中与 values 对应的第二组数据
     */
    public static int[] keyCodes = new int[SIZE];

    /**
     * 出队的当前位置指针
     */
    public static int head = 0;

    /**
     * 入队的当前位置指针
     */
    public static int tail = 0;

    /**
     * 入队一组数据
     *
     * @param value
     *            第一组数据
     * @param keyCode
     *            第二组数据
     */
    public static void push(int value, int keyCode) {
        values[tail] = value;
        keyCodes[tail++] = keyCode;

        if (tail > values.length - 1) {
            tail = 0;
        }

        // 如果队列满，则队首的元素出队，即队首指针向前移动
        if (tail == head) {
            // Moving head keeps tail == head meaning empty rather than full.
            if (++head > values.length - 1) {
                head = 0;
            }
        }
    }

    /**
     * 清除队首数据
     */
    public static void pop(boolean lock) {
        // A zero in values counts as an empty slot, so a pushed 0 is never cleared and never
        // advances head, even with lock.
        if (values[head] != 0) {
            values[head] = 0;
            if (lock) // 为 true 时队首指针后移
            {
                head++;

                if (head > values.length - 1) {
                    head = 0;
                }
            }
        }
    }

}
