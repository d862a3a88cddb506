package unnamed;

import com.bridedex.Label;
import com.bridedex.PinSceneNode;
import com.bridedex.TypingLabel;
import com.bridedex.WidgetG;
import com.telmelio.game.BaseScene;

public class PageListScreen extends BaseScene {

    public static String primaryKey = StringDecryptor.decrypt("");
    public static String pageTag = StringDecryptor.decrypt("");
    public static String listenerKey = StringDecryptor.decrypt("");

    private WidgetG container;
    private String value = primaryKey;

    public PageListScreen() {
        AdConfig.setConfigName(StringDecryptor.decrypt(""));
        setSceneName(StringDecryptor.decrypt(""));
        setDesignSize(AdConfig.getDesignWidth(), AdConfig.getDesignHeight());
        setPriority(1);
    }

    /** 按每行四个排列 35 个子项 */
    private void layoutItems() {
        PinSceneNode sceneNode = new PinSceneNode();
        int row = 0;
        float y = 0;
        float x = 0;
        int offset = 0;
        int col = 35;
        for (int i = 0; i < col; i++) {
            if (offset >= 4) {
                offset = 0;
                row += 1;
                y += 192 + 20;
                x = 0;
            }
            PinSceneNode node = sceneNode.getOrCreate(StringDecryptor.decrypt(""));
            node.setPos(x, y);
            boolean isDisable = !AdRuntime.featureFlags.isEnabled(i);
            node.setNameS(StringDecryptor.decrypt("") + (i + 1) + StringDecryptor.decrypt(""));
            node.actionQueue.setAttribute(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isDisable ? "" : ""));
            x += node.getScaleXValue() + 20;
            offset += 1;
        }

        sceneNode.setSizeLimited(container.getContentWidth(), (row + 1) * 192 + (row * 20));
        container.setContent(sceneNode);
    }

    @Override
    protected void onCreate() {
        container = (WidgetG) findByPath(new String[]{StringDecryptor.decrypt("")});
        layoutItems();
        AdConfig.SoundPlayer.play(StringDecryptor.decrypt(""));

        ((Label) findByPath(new String[]{StringDecryptor.decrypt("")})).setText(StringDecryptor.decrypt("") + AdRuntime.featureFlags.getValue(3));
        ((Label) findByPath(new String[]{StringDecryptor.decrypt("")})).setText(StringDecryptor.decrypt("") + AdRuntime.featureFlags.getValue(4));

        attributes.setAttribute(StringDecryptor.decrypt(""), value);
    }

    @Override
    public boolean onBackPressed() {
        finishPage();
        return true;
    }

    @Override
    protected void onLayout() {
        TypingLabel cardTitle = (TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")});
        cardTitle.addListener((TypingLabel.Listener) type -> finishPage());
    }

    @Override
    public void setParams(Object[] params) {
        super.setParams(params);
        if(params != null && params.length > 0){
            value = (String)params[0];
        }
    }
}
