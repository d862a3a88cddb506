/*
 * Lists every cash-out record from the shared cash-out manager, with one presenter per record. The
 * constructor loads the layout and takes the manager from the game context. onCreate fills the
 * list, sets a queue entry that depends on whether any record exists, refreshes the manager, then
 * moves the background by the top safe inset. Tapping the close label or pressing back closes the
 * screen.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.bridedex.SceneNode;
import com.bridedex.TypingLabel;
import com.bridedex.ListWidget;
import com.badlogic.gdx.utils.Array;
import com.telmelio.game.BaseScene;

public class AdListScreen extends BaseScene {
    private ListWidget adList;
    private CashOutManager items;

    public AdListScreen() {
        stage.loadScreen(StringDecryptor.decrypt(""));
        setSceneName(StringDecryptor.decrypt(""));
        setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        items = gameContext.cashOutManager;
    }

    @Override // com.telmelio.game.BaseScene
    protected void onCreate() {
        GameScene gameScene = (GameScene) stage.getCurrentScreen();
        adList = (ListWidget) findActor(new String[]{StringDecryptor.decrypt("")});
        Array<CashOutManager.CashOutRecord> allRecords = items.getRecords();
        // Presenters are added in the manager's record order, so the list mirrors that order.
        for (int idx = 0; idx < allRecords.size; idx++) {
            CashOutManager.CashOutRecord record = allRecords.get(idx);
            ReviewPresenter presenter = new ReviewPresenter(record);
            adList.addItem(presenter);
        }
        actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(allRecords.size > 0 ? "" : ""));
        items.refresh();
        SceneNode bg = findActor(new String[]{StringDecryptor.decrypt("")});
        // Converts the top safe inset from device pixels to stage units, e.g. 48 px * 1280 / 2400
        // px screen height = 25.6.
        float safeTop = Gdx.graphics.getSafeInsetTop() * stage.getScaleX() / Gdx.graphics.getHeight();
        bg.setWidth(stage.getScaleXValue());
        bg.setPositionXY(0.0F, safeTop);

        // shrink the list by the same inset the background was moved up by
        adList.setHeight(adList.getHeight() - safeTop);
    }

    @Override // com.telmelio.game.BaseScene
    protected void bindListeners() {
        TypingLabel closeButton = (TypingLabel) findActor(new String[]{StringDecryptor.decrypt("")});
        closeButton.addFinishListener((TypingLabel.FinishListener) (button) -> {
            close();
        });
    }

    @Override // com.telmelio.game.BaseScene
    public boolean onBackPressed() {
        close();
        // Returning true marks the back press as handled.
        return true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }

    @Override
    public void dispose() {
        // Unregisters from the game context before the base class disposes the scene.
        gameContext.unregister(this);
        super.dispose();
    }
}
