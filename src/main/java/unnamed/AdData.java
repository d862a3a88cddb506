/*
 * Reward payload for onRewarded; reportResult sends one with every field left at its default.
 */
package unnamed;

/**
 * 激励奖励内容
 */
public class AdData {
    public String name;
    public int amount;
    public Object value;

    public void setValue(Object value) {
        this.value = value;
    }
}
