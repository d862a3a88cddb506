/*
 * Settings scene that loads its layout on construction and keeps the current screen as a navigator
 * for opening other scenes. onCreate finds widgets by path, builds a row of language items, sets
 * texts that depend on real-money and cash-out state, and refreshes the toggle labels.
 * bindListeners wires each button. Most handlers first report a numeric code to the ad manager's
 * tracker, then flip a setting and call refreshToggles so the labels match. The real-money
 * listener is registered under this scene and removed in onDispose.
 */
package unnamed;

import com.bridedex.FuiContext;
import com.bridedex.TypingLabel;
import com.bridedex.ListWidget;
import com.telmelio.game.BaseScene;
import com.telmelio.game.PlayerEventType;

public class SettingsScreen extends BaseScene {
    private static final String[] itemIds;
    private static final String[] itemKeys;
    private TypingLabel soundButton;
    private TypingLabel vibrationButton;
    private TypingLabel debugButton;
    private TypingLabel purchaseButton;
    private TypingLabel closeButton;
    private ListWidget list;

    static {
        String decrypt = StringDecryptor.decrypt("");
        String decrypt2 = StringDecryptor.decrypt("");
        itemIds = new String[]{decrypt};
        itemKeys = new String[]{decrypt2};
    }

    private GameScene navigator;

    /**
     * Must run before onCreate, since navigator is read by the buy button handler.
     */
    public SettingsScreen() {
        stage.loadScreen(StringDecryptor.decrypt(""));
        this.setSceneName(StringDecryptor.decrypt(""));
        this.navigator = (GameScene) stage.getCurrentScreen();
        FuiContext.Settings settings = stage.settings;
    }

    /**
     * Writes one of two texts per toggle from the live settings. The third label follows the
     * vibrationEnabled setting, and one widget is enabled only in real-money mode.
     */
    private void refreshToggles() {
        boolean isSoundOn = stage.soundPlayer.isSoundOn();
        soundButton.actionQueue.setText(StringDecryptor.decrypt(""), isSoundOn ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        boolean isMusicOn = stage.soundPlayer.isMusicOn();
        vibrationButton.actionQueue.setText(StringDecryptor.decrypt(""), isMusicOn ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        boolean isEnabled = stage.settings.vibrationEnabled;
        debugButton.actionQueue.setText(StringDecryptor.decrypt(""), isEnabled ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        findByPath(new String[]{StringDecryptor.decrypt("")}).setEnabled(gameContext.isRealMoney());
    }

    private void bindRealMoneyListener() {
        gameContext.addListener(this, PlayerEventType.OnRealMoneyChanged,
                () -> actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(gameContext.getState().realMoney ? "" : "")));
    }

    /**
     * The index defaults to 0 when id is null or unmatched, so the first key is shown. If ids
     * repeat, the last match wins. Each list item gets one text if its name equals id and another
     * otherwise.
     */
    private void selectItem(String id) {
        int index = 0;
        for (int i = 0; i < itemIds.length; i++) {
            if (id != null && id.equals(itemIds[i])) {
                index = i;
            }
        }
        closeButton.setChildVisible(itemKeys[index]);

        for (int i = 0; i < list.size(); i++) {
            TypingLabel item = (TypingLabel) list.getChild(i);
            if (id != null && id.equals(item.getName())) {
                item.actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                item.actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
    }

    private void buildItemList() {
        stage.getLanguage();
        int totalWidth = 0;

        for (int i = 0; i < itemIds.length; i++) {
            TypingLabel item = new TypingLabel();
            item.start(StringDecryptor.decrypt(""));
            // Each item adds its width minus 10, truncated to int at every step. Two items of
            // width 60.5 give 50 and then 101.
            totalWidth = (int) ((float) totalWidth + (item.getWidth() - 10.0F));
            this.list.addChild(item);
            item.setChildVisible(itemKeys[i]);
            item.setName(itemIds[i]);
            // Tapping an item sets the stage language to that item's name and re-marks the
            // selection.
            item.addListener((TypingLabel.FinishListener) finishedButton -> {
                String langId = item.getName();
                stage.setLanguage(langId);
                selectItem(langId);
                closeButton.actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            });
        }

        list.setWidth((float) totalWidth);
        selectItem(stage.getLanguage());
    }

    @Override
    protected void onCreate() {
        this.soundButton = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.vibrationButton = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.debugButton = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.purchaseButton = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.closeButton = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        // The language list lives under closeButton, which is why selectItem changes closeButton's
        // visible child.
        this.list = (ListWidget) this.closeButton.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.buildItemList();
        actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(gameContext.getState().realMoney ? "" : ""));
        bindRealMoneyListener();
        this.refreshToggles();
        // Any cash-out record picks the first of the two texts.
        boolean purchased = gameContext.cashOutManager.getRecords().size > 0;
        actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(purchased ? "" : ""));
    }

    @Override
    protected void onInvalidate() {
        super.onInvalidate();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled after closing.
        this.close();
        return true;
    }

    @Override
    protected void bindListeners() {
        TypingLabel cancelButton = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        cancelButton.addListener((TypingLabel.FinishListener) finishedButton -> this.close());
        TypingLabel buyButton = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        // Outside real-money mode this tap does nothing.
        buyButton.addListener((TypingLabel.FinishListener) finishedButton -> {
            if (gameContext.isRealMoney()) {
                this.navigator.open(AdListScreen.class, new Object[0]);
                this.close();
            }
        });
        TypingLabel adButtonA = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        adButtonA.addListener((TypingLabel.FinishListener) finishedButton -> {
            gameContext.adManager.tracker.track(4);
            gameContext.adManager.adCallback.enterGame();
        });
        TypingLabel adButtonB = (TypingLabel) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        adButtonB.addListener((TypingLabel.FinishListener) finishedButton -> {
            gameContext.adManager.tracker.track(5);
            gameContext.adManager.adCallback.preloadVideo();
        });
        // Despite the field names, this button toggles sound, the next toggles music, and
        // debugButton toggles and saves vibrationEnabled.
        this.soundButton.addListener((TypingLabel.FinishListener) finishedButton -> {
            gameContext.adManager.tracker.track(1);
            boolean currentSoundState = stage.soundPlayer.isSoundOn();
            stage.soundPlayer.setSoundOn(!currentSoundState);
            this.refreshToggles();
        });
        this.vibrationButton.addListener((TypingLabel.FinishListener) finishedButton -> {
            gameContext.adManager.tracker.track(1);
            boolean currentMusicState = stage.soundPlayer.isMusicOn();
            stage.soundPlayer.setMusicOn(!currentMusicState);
            this.refreshToggles();
        });
        this.debugButton.addListener((TypingLabel.FinishListener) finishedButton -> {
            gameContext.adManager.tracker.track(2);
            FuiContext.Settings settings = stage.settings;
            settings.vibrationEnabled = !settings.vibrationEnabled;
            settings.save();
            this.refreshToggles();
        });
        this.purchaseButton.addListener((TypingLabel.FinishListener) finishedButton -> {
            gameContext.adManager.tracker.track(6);
            // Vibrates for 50 through the ad manager after tracking code 6.
            gameContext.adManager.vibrate(50);
        });
        this.closeButton.addListener((TypingLabel.FinishListener) finishedButton -> {
            gameContext.adManager.tracker.track(3);
            // Compares the stored value with a constant and writes the other of two texts, so each
            // tap flips the state.
            boolean isVisible = StringDecryptor.decrypt("").equals(this.closeButton.actionQueue.getValue(StringDecryptor.decrypt("")));
            this.closeButton.actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isVisible ? "" : ""));
        });
    }

    public void onMessage(Object[] message) {
    }

    @Override
    public void onDispose() {
        // Removes the listener registered under this scene in bindRealMoneyListener before base
        // disposal.
        gameContext.unregister(this);
        super.onDispose();
    }
}
