package unnamed;

import com.bridedex.Element;
import com.bridedex.Panel;
import com.bridedex.TouchButton;
import com.bridedex.WidgetG;
import com.badlogic.gdx.utils.Array;
import com.telmelio.game.BaseScene;

public class AdListScreen extends BaseScene {
    private WidgetG adList;
    private CashOutManager items;

    public AdListScreen() {
        AdConfig.logScreen(StringDecryptor.decrypt(""));
        setSceneName(StringDecryptor.decrypt(""));
        setSize(AdConfig.getWidth(), AdConfig.getHeight());
        items = AdRuntime.cashOutManager;
    }

    @Override // com.telmelio.game.BaseScene
    protected void build() {
        GameScene gameScene = (GameScene) ConfigCenter.getCurrentScene();
        adList = (WidgetG) findActor(new String[]{StringDecryptor.decrypt("")});
        Array<CashOutManager.CashOutRecord> allRecords = items.getRecords();
        for (int idx = 0; idx < allRecords.size; idx++) {
            CashOutManager.CashOutRecord record = allRecords.get(idx);
            ReviewPresenter presenter = new ReviewPresenter(record);
            adList.addItem(presenter);
        }
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(allRecords.size > 0 ? "" : ""));
        AdRuntime.user.cashOut.refresh();
        Element bg = (Panel) findActor(new String[]{StringDecryptor.decrypt("")});
        bg.setWidth(AdConfig.getWidth());
        bg.setPosition(0.0F, ConfigCenter.safeArea.getTop());

        // shrink the list by the same inset the background was moved up by
        adList.setHeight(adList.getHeight() - ConfigCenter.safeArea.getTop());
    }

    @Override // com.telmelio.game.BaseScene
    protected void bindEvents() {
        TouchButton closeButton = (TouchButton) findActor(new String[]{StringDecryptor.decrypt("")});
        closeButton.setOnTap((TouchButton.OnTap) (button) -> {
            close();
        });
    }

    @Override // com.telmelio.game.BaseScene
    public boolean onBack() {
        close();
        return true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }

    @Override
    public void dispose() {
        AdRuntime.release(this);
        super.dispose();
    }
}
