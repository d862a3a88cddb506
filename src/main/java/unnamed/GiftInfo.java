/*
 * Plain data record; getPrice returns the public price field.
 */
package unnamed;

/**
 * 领球礼包：现金价格（1/10000 单位）及领取所需球数、金币数
 */
public class GiftInfo {
    public long price;
    public int requiredBalls;
    public int requiredCoins;

    public long getPrice() {
        return price;
    }
}
