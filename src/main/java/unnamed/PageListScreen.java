/*
 * A game scene that shows a scrolling grid of 35 items, each marked locked or unlocked through
 * gameContext.mysteryBox, plus two stat labels. onCreate looks up the list widget first, because
 * layoutItems fills it. If setArgs runs before onCreate, its first argument replaces the value
 * that onCreate stores into actionQueue; otherwise the static primaryKey is stored. The scene
 * closes on a back press or when the typing title finishes.
 */
package unnamed;

import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.TypingLabel;
import com.bridedex.ListWidget;
import com.telmelio.game.BaseScene;

public class PageListScreen extends BaseScene {

    public static String primaryKey = StringDecryptor.decrypt("");
    public static String pageTag = StringDecryptor.decrypt("");
    public static String listenerKey = StringDecryptor.decrypt("");

    private ListWidget container;
    private String value = primaryKey;

    public PageListScreen() {
        stage.loadScreen(StringDecryptor.decrypt(""));
        setSceneName(StringDecryptor.decrypt(""));
        setSizeLimited(stage.getDesignWidth(), stage.getDesignHeight());
        setZIndex(1);
    }

    /** 按每行四个排列 35 个子项 */
    private void layoutItems() {
        SceneNode sceneNode = new SceneNode();
        int row = 0;
        float y = 0;
        float x = 0;
        int offset = 0;
        // col holds the total item count, 35; the limit of four per row comes from the offset
        // check.
        int col = 35;
        for (int i = 0; i < col; i++) {
            if (offset >= 4) {
                offset = 0;
                row += 1;
                // Each new row moves y down by the 192 item height plus a 20 gap, so item i = 4
                // starts row 1 at y = 212.
                y += 192 + 20;
                x = 0;
            }
            SceneNode node = sceneNode.getOrCreate(StringDecryptor.decrypt(""));
            node.setPos(x, y);
            // i is zero-based, while the name shown uses i + 1.
            boolean isDisable = !gameContext.mysteryBox.isUnlocked(i);
            node.setNameS(StringDecryptor.decrypt("") + (i + 1) + StringDecryptor.decrypt(""));
            node.actionQueue.setAttribute(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isDisable ? "" : ""));
            // The horizontal step is the node's getScaleXValue result plus a 20 gap.
            x += node.getScaleXValue() + 20;
            offset += 1;
        }

        // With 35 items in rows of four, row ends at 8, so the height is 9 * 192 + 8 * 20 = 1888.
        sceneNode.setSizeLimited(container.getContentWidth(), (row + 1) * 192 + (row * 20));
        container.setContent(sceneNode);
    }

    @Override
    protected void onCreate() {
        container = (ListWidget) findByPath(new String[]{StringDecryptor.decrypt("")});
        layoutItems();
        stage.soundSystem.play(StringDecryptor.decrypt(""));

        ((Label) findByPath(new String[]{StringDecryptor.decrypt("")})).setText(StringDecryptor.decrypt("") + gameContext.mysteryBox.getStatValue(3));
        ((Label) findByPath(new String[]{StringDecryptor.decrypt("")})).setText(StringDecryptor.decrypt("") + gameContext.mysteryBox.getStatValue(4));

        actionQueue.set(StringDecryptor.decrypt(""), value);
    }

    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }

    @Override
    protected void onLayout() {
        super.onLayout();
        TypingLabel cardTitle = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        cardTitle.addListener((TypingLabel.FinishListener) type -> close());
    }

    @Override
    public void setArgs(Object[] params) {
        super.setArgs(params);
        if(params != null && params.length > 0){
            // Only the first argument is used, and it is cast to String, so a non-String value
            // throws ClassCastException.
            value = (String)params[0];
        }
    }
}
