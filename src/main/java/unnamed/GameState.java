package unnamed;

/**
 * 神秘宝箱状态（可存档）
 */
public class GameState {
    public int chosenIndex = -1;// 永不掉落的碎片
    public int[] slots = new int[35];// 碎片数量，对应 PageListScreen 的 35 格
    public int energy;
    public int tokens;
    public int bonus;
}
