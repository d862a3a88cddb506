package unnamed;

import com.bridedex.UiElement;
import com.bridedex.UiWidget;
import com.bridedex.WidgetG;
import com.bridedex.Settings;
import com.telmelio.game.BaseScene;
import com.telmelio.game.PlayerEventType;

public class SettingsScreen extends BaseScene {
    private static final String[] itemIds;
    private static final String[] itemKeys;
    private UiWidget soundButton;
    private UiWidget vibrationButton;
    private UiWidget debugButton;
    private UiWidget purchaseButton;
    private UiWidget closeButton;
    private WidgetG list;

    static {
        String decrypt = StringDecryptor.decrypt("");
        String decrypt2 = StringDecryptor.decrypt("");
        itemIds = new String[]{decrypt};
        itemKeys = new String[]{decrypt2};
    }

    private GameScene navigator;

    public SettingsScreen() {
        AdConfig.setTitle(StringDecryptor.decrypt(""));
        this.setTitle(StringDecryptor.decrypt(""));
        this.navigator = (GameScene) AdConfig.getCurrent();
        Settings settings = AdConfig.settings;
    }

    private void refreshToggles() {
        boolean isSoundOn = AdConfig.soundPlayer.isSoundOn();
        soundButton.actionQueue.setText(StringDecryptor.decrypt(""), isSoundOn ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        boolean isMusicOn = AdConfig.soundPlayer.isMusicOn();
        vibrationButton.actionQueue.setText(StringDecryptor.decrypt(""), isMusicOn ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        boolean isEnabled = AdConfig.settings.vibrationEnabled;
        debugButton.actionQueue.setText(StringDecryptor.decrypt(""), isEnabled ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        findByPath(new String[]{StringDecryptor.decrypt("")}).setEnabled(GameManager.isAdReady());
    }

    private void bindRealMoneyListener() {
        GameManager.registerListener(this, PlayerEventType.OnRealMoneyChanged,
                () -> actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(GameManager.isRealMoneyEnabled() ? "" : "")));
    }

    private void selectItem(String id) {
        int index = 0;
        for (int i = 0; i < itemIds.length; i++) {
            if (id != null && id.equals(itemIds[i])) {
                index = i;
            }
        }
        closeButton.setChildVisible(itemKeys[index]);

        for (int i = 0; i < list.size(); i++) {
            UiElement item = (UiWidget) list.getChild(i);
            if (id != null && id.equals(item.getName())) {
                item.actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                item.actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
    }

    private void buildItemList() {
        ConfigCenter.getLanguage();
        int totalWidth = 0;

        for (int i = 0; i < itemIds.length; i++) {
            UiWidget item = new UiWidget();
            item.start(StringDecryptor.decrypt(""));
            totalWidth = (int) ((float) totalWidth + (item.getWidth() - 10.0F));
            this.list.addChild(item);
            item.setChildVisible(itemKeys[i]);
            item.setName(itemIds[i]);
            item.addListener((UiWidget.FinishListener) finishedButton -> {
                String langId = item.getName();
                ConfigCenter.setLanguage(langId);
                selectItem(langId);
                closeButton.actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            });
        }

        list.setWidth((float) totalWidth);
        selectItem(ConfigCenter.getLanguage());
    }

    @Override
    protected void onCreate() {
        this.soundButton = (UiWidget) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.vibrationButton = (UiWidget) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.debugButton = (UiWidget) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.purchaseButton = (UiWidget) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.closeButton = (UiWidget) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.list = (WidgetG) this.closeButton.findByPath(new String[]{StringDecryptor.decrypt("")});
        this.buildItemList();
        actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(GameManager.isRealMoneyEnabled() ? "" : ""));
        bindRealMoneyListener();
        this.refreshToggles();
        boolean purchased = GameManager.wallet.hasPurchased();
        actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(purchased ? "" : ""));
    }

    @Override
    protected void onInvalidate() {
        super.onInvalidate();
    }

    @Override
    public boolean onBackPressed() {
        this.refreshScreen();
        return true;
    }

    @Override
    protected void bindButtons() {
        UiWidget cancelButton = (UiWidget) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        cancelButton.addListener((UiWidget.FinishListener) finishedButton -> this.refreshScreen());
        UiWidget buyButton = (UiWidget) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        buyButton.addListener((UiWidget.FinishListener) finishedButton -> {
            if (GameManager.isAdReady()) {
                this.navigator.navigate(SubScreen.class, new Object[0]);
                this.refreshScreen();
            }
        });
        UiWidget adButtonA = (UiWidget) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        adButtonA.addListener((UiWidget.FinishListener) finishedButton -> {
            GameManager.adManager.tracker.track(4);
            GameManager.adManager.adPresenter.show();
        });
        UiWidget adButtonB = (UiWidget) this.findByPath(new String[]{StringDecryptor.decrypt("")});
        adButtonB.addListener((UiWidget.FinishListener) finishedButton -> {
            GameManager.adManager.tracker.track(5);
            GameManager.adManager.adPresenter.hide();
        });
        this.soundButton.addListener((UiWidget.FinishListener) finishedButton -> {
            GameManager.adManager.tracker.track(1);
            boolean currentSoundState = AdConfig.soundPlayer.isSoundOn();
            AdConfig.soundPlayer.setSoundOn(!currentSoundState);
            this.refreshToggles();
        });
        this.vibrationButton.addListener((UiWidget.FinishListener) finishedButton -> {
            GameManager.adManager.tracker.track(1);
            boolean currentMusicState = AdConfig.soundPlayer.isMusicOn();
            AdConfig.soundPlayer.setMusicOn(!currentMusicState);
            this.refreshToggles();
        });
        this.debugButton.addListener((UiWidget.FinishListener) finishedButton -> {
            GameManager.adManager.tracker.track(2);
            Settings settings = AdConfig.settings;
            settings.vibrationEnabled = !settings.vibrationEnabled;
            settings.save();
            this.refreshToggles();
        });
        this.purchaseButton.addListener((UiWidget.FinishListener) finishedButton -> {
            GameManager.adManager.tracker.track(6);
            ConfigCenter.haptics.vibrate();
        });
        this.closeButton.addListener((UiWidget.FinishListener) finishedButton -> {
            GameManager.adManager.tracker.track(3);
            boolean isVisible = StringDecryptor.decrypt("").equals(this.closeButton.actionQueue.getValue(StringDecryptor.decrypt("")));
            this.closeButton.actionQueue.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isVisible ? "" : ""));
        });
    }

    @Override
    public void onMessage(Object[] message) {
        super.onMessage(message);
    }

    @Override
    public void onDispose() {
        GameManager.unregisterListener(this);
        super.onDispose();
    }
}
