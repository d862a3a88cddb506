/*
 * Plain holder for a failed load or show: position id, numeric code and text.
 */
package unnamed;

/**
 * 广告位失败信息
 */
public class AdMessage {
    public int positionId;
    public int code;
    public String message;

    public AdMessage(int positionId, int code, String message) {
        this.positionId = positionId;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // For example, position 5, code 2 and "no fill" print as 5:2:no fill.
        return positionId + ":" + code + ":" + message;
    }
}
