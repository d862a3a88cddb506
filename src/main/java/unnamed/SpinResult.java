/*
 * Plain holder for one spin's three reel stops and its reward data.
 */
package unnamed;

/**
 * 一次转盘/老虎机结果：kind 1 = 中奖；三个转轴依次停在 outcome、displayed、landed；value 为奖励类型，reward 为奖励数量
 */
public class SpinResult {
    public int kind;
    public int outcome;
    public int displayed;
    public int landed;
    public int value;
    public long reward;

    public int getSymbol(int i) {
        // Indexes 0, 1 and 2 give outcome, displayed and landed; any other index throws
        // ArrayIndexOutOfBoundsException.
        return new int[]{outcome, displayed, landed}[i];
    }
}
