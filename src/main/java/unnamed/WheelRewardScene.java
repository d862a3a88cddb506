/*
 * Abstract reward scene that shows a base amount and lets the player spin a reel to multiply it
 * after a rewarded video ad, paying out cash when getMode() returns 2 and gold otherwise. onCreate
 * looks up nodes, lets the subclass bind views and choose the video ad point, hands the labels to
 * the reel and registers a reward listener that starts onRewardReady for that ad point only.
 * onRewardReady fixes the multiplier, spins the reel and later asks it to stop; the reel's finish
 * callback runs playRewardAnimation, which credits the product and closes the scene. bindListeners
 * adds label handlers that request the video ad, hand off to onRewardClaimed, or credit the
 * unmultiplied amount and close.
 */
package unnamed;

import com.bridedex.Debug;
import com.bridedex.TextNode;
import com.bridedex.TypingLabel;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.welnoTra.AdPointId;
import com.telmelio.game.BaseScene;
import com.telmelio.game.PlayerEventType;
import com.telmelio.game.TweenEffects;

public abstract class WheelRewardScene extends BaseScene {
    // 对象类成员变量
    /** 进度轮容器 */
    private SlotReel progressBar;
    /** 奖励文本 */
    private TextNode rewardLabel;
    /** 奖励图标文本 */
    private TextNode rewardIcon;
    
    /** 广告点位ID */
    private AdPointId videoAdPoint;
    private AdPointId claimAdPoint;
    
    // 基础类型成员变量
    /** 目标槽位索引 */
    int slotIndex;
    /** 是否收到广告事件 */
    boolean eventReceived;
    /** 当前倍率 */
    private float multiplier;


    /** 领取按钮 */
    private TextNode claimButton;
    
    // 数组类成员变量
    /** 转盘标签列表 */
    String[] labels = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };
    
    /** 基础奖励数量 */
    long rewardAmount;

    
    public WheelRewardScene() {
        loadLayout(StringDecryptor.decrypt(""));
        // Base amount before the multiplier; in cash mode it is shown as a tenth of a thousandth,
        // so 1000 displays as about 0.1.
        rewardAmount = 1000L;

    }

    /**
     * 播放奖励展开动画
     */
    private void playRewardAnimation() {
        // Re-enables the claim button that onCreate disabled, so it only becomes usable once the
        // reel has finished.
        claimButton.setEnabled(true);
        claimButton.setText(StringDecryptor.decrypt("") + labels[slotIndex]);
        // Pops the button up to 3.5 scale over 0.25 s, then back to 1 over 0.3 s, finishing at
        // about 0.55 s.
        claimButton.addTween(Tweens.sequence(new Tween[]{
                Tweens.scaleTween(0.25f, 3.5f, EaseType.QuartOut),
                Tweens.scaleTween(0.3f, 1f, EaseType.QuartIn)}));
        claimButton.addTween(Tweens.callAfter(0.4f, () -> {
            stage.soundPlayer.play(StringDecryptor.decrypt(""));
        }));
        // Fires at 0.6 s, just after the pop ends, with a 50 vibration and a scene shake.
        claimButton.addTween(Tweens.callAfter(0.6f, () -> {
            gameContext.adManager.vibrate(50);
            addTween(Tweens.shake(0.3f, 5f, 5f));
        }));

        // 显示数字飞行效果（延迟0.6秒）
        addTween(Tweens.callAfter(0.6f, () -> {
            // Both branches pass the same amounts; they differ only in the fourth argument, 10000L
            // for cash and 1L for gold.
            if (getMode() == 2) {
                TweenEffects.showNumberFlyText(rewardIcon.label, StringDecryptor.decrypt(""),
                        null, 10000L, StringDecryptor.decrypt(""), rewardAmount,
                        (long) ((float) rewardAmount * multiplier), 1.0f);
            } else {
                TweenEffects.showNumberFlyText(rewardIcon.label, StringDecryptor.decrypt(""),
                        null, 1L, StringDecryptor.decrypt(""), rewardAmount,
                        (long) ((float) rewardAmount * multiplier), 1.0f);
            }
        }));

        addTween(Tweens.callAfter(0.4f, () -> {
            stage.soundPlayer.play(StringDecryptor.decrypt(""));
        }));
        // 延迟后按倍率发放奖励
        addTween(Tweens.callAfter(1.25f, () -> {
            if (getMode() == 2) {
                // Cash mode updates three places with the same product: the bank, the ball
                // controller's cash slot and the animated change event.
                gameContext.goldBank.addCash((long) ((float) rewardAmount * multiplier));
                gameContext.ballController.addCashSlot(
                        (long) ((float) rewardAmount * multiplier));
                gameContext.dispatchEvent(PlayerEventType.OnCashChangedAni,
                        (long) ((float) rewardAmount * multiplier));
            } else {
                gameContext.goldBank.addGold((long) ((float) rewardAmount * multiplier));
                gameContext.dispatchEvent(PlayerEventType.OnGoldChangedAni,
                        (long) ((float) rewardAmount * multiplier));
            }
        }));

        // Closes at 2 s, after the credit at 1.25 s has already run.
        addTween(Tweens.callAfter(2f, () -> {
            onClaimFinished();
        }));

        addTween(Tweens.callAfter(1f, () -> {
            stage.soundPlayer.play(StringDecryptor.decrypt(""));
        }));

    }

    @Override
    protected void onCreate() {
        // 初始化成员变量
        progressBar = (SlotReel) findByPath(new String[]{StringDecryptor.decrypt("")});
        rewardLabel = (TextNode) findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        rewardIcon = (TextNode) findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        claimButton = (TextNode) findByPath(new String[]{StringDecryptor.decrypt("")});
        claimButton.setEnabled(false);
        
        // 调用bindViews绑定子类View
        bindViews();
        
        // 初始化广告点位
        videoAdPoint = getVideoAdPoint();
        claimAdPoint = AdPointId.FullAd_Gold_Claim;
        
        // 初始化转盘标签和结束回调
        progressBar.setLabels(labels);
        // The reel's finish callback is the only path in this class that reaches the multiplied
        // payout.
        progressBar.setOnFinished(this::playRewardAnimation);

        // 监听广告事件
        gameContext.addRewardListener(this, id -> {

            eventReceived = true;
            if (id == videoAdPoint) {
                onRewardReady();
            }
        });

        
        // 显示基础奖励文本
        boolean isCash = getMode() == 2;
        if (isCash) {
            // For 1000 the formatted value is 0.1 + 0.000001 = 0.100001 before Debug.format
            // applies its pattern.
            rewardLabel.setText(StringDecryptor.decrypt("")
                    + Debug.format(StringDecryptor.decrypt(""), rewardAmount * 0.0001 + 0.000001));
        } else {
            rewardLabel.setText(StringDecryptor.decrypt("")
                    + Debug.formatNumber(rewardAmount));
        }
        
        // Logs getMode() - 1, so cash mode logs 1.
        actionQueue.logCount(StringDecryptor.decrypt(""), getMode() - 1);

        // 埋点
        findByPath(new String[]{StringDecryptor.decrypt("")})
                .actionQueue
                .logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isCash ? "" : ""));
        
        // 尝试显示全屏广告
        showClaimAd();

        gameContext.adManager.adController.loadFullAd(claimAdPoint);

        // 检查视频广告是否可用，不可用时请求
        boolean haveAd = isAdAvailable();
        // A video ad is requested only when the subclass reports none available; the same flag is
        // logged below.
        if (!haveAd) {
            requestVideoAd();
        }
        
        // 埋点：广告是否可用
        actionQueue.logEvent(StringDecryptor.decrypt(""), haveAd ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));

        addTween(Tweens.callAfter(0.25f, () -> {
            stage.soundPlayer.play(StringDecryptor.decrypt(""));
        }));

        addTween(Tweens.callAfter(1.5f, () -> {
            stage.soundPlayer.play(StringDecryptor.decrypt(""));
        }));
    }


    /**
     * Reads videoAdPoint.positionId, so it must only run after onCreate has assigned videoAdPoint.
     */
    protected void requestVideoAd() {
        
        // 预加载广告
        gameContext.adManager.adController.preloadVideo();
        
        // 跟踪广告展示
        gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), videoAdPoint.positionId);
        
    }

    protected abstract AdPointId getVideoAdPoint();


    /**
     * 显示全屏广告
     */
    protected void showClaimAd() {
        gameContext.adManager.adController.tryPlay(claimAdPoint);
    }

    /**
     * 收到视频广告事件后转动转盘并确定倍率
     */
    protected void onRewardReady() {

        findByPath(new String[]{StringDecryptor.decrypt("")}).setEnabled(false);
        findByPath(new String[]{StringDecryptor.decrypt("")}).setTouchable(true);
        findByPath(new String[]{StringDecryptor.decrypt("")}).setInputEnabled(false);

        // 获取转盘对应的倍率
        multiplier = progressBar.getMultiplier(slotIndex);

        if (Debug.enabled) {
            Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + multiplier});
        }
        
        // 转到目标槽位
        progressBar.spinTo(slotIndex, 0.5f);

        addTween(Tweens.callAfter(1.2f, () -> {
            stage.soundPlayer.play(StringDecryptor.decrypt(""));
        }));

        addTween(Tweens.callAfter(2f, () -> {
            // Stopping begins at 2 s; when the reel finishes, its callback starts
            // playRewardAnimation.
            progressBar.beginStopping();
        }));

        addTween(Tweens.callAfter(0.5f, () -> {
            stage.soundPlayer.play(StringDecryptor.decrypt(""));
        }));
    }

    // 子类需要实现的抽象方法

    /**
     * 绑定子类特有的View（将View绑定到成员变量）
     */
    protected abstract void bindViews();

    /**
     * 获取奖励模式（2为现金，其他为金币）
     */
    protected abstract int getMode();
    
    /**
     * 检查广告是否可用
     */
    protected abstract boolean isAdAvailable();


    /**
     * 点击按钮后由子类处理后续流程
     */
    public abstract void onRewardClaimed();

    /**
     * Both payout paths end here; reportShown runs before close, and its default body is empty.
     */
    protected void onClaimFinished() {
        reportShown();
        close();
    }

    protected void reportShown() {
    }

    @Override
    protected void bindListeners() {
        ((TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")})).addFinishListener(label -> {
            if (label.getUpdateCount() == 1) {
                gameContext.adManager.tracker.logEvent(StringDecryptor.decrypt(""), videoAdPoint.positionId);
            }
            gameContext.adManager.adController.request(videoAdPoint);
        }, 1.0f);

        ((TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")})).addListener((TypingLabel.FinishListener) label -> {
            // Disables the node first, then leaves the rest of the flow to the subclass.
            findByPath(new String[]{StringDecryptor.decrypt("")}).setEnabled(false);
            onRewardClaimed();
        });

        ((TypingLabel) findByPath(new String[]{StringDecryptor.decrypt("")})).addListener((TypingLabel.FinishListener) label -> {
            // The no-ad claim credits rewardAmount with no multiplier, adds a normal spin-wheel
            // reward and records a round for claimAdPoint before closing.
            if (getMode() == 2) {
                gameContext.goldBank.addCash(rewardAmount);
                gameContext.ballController.addCashSlot(rewardAmount);
                gameContext.dispatchEvent(PlayerEventType.OnCashChangedAni, rewardAmount);
            } else {
                gameContext.goldBank.addGold(rewardAmount);
                gameContext.dispatchEvent(PlayerEventType.OnGoldChangedAni, rewardAmount);
            }

            gameContext.spinWheel.addNormalReward();

            gameContext.adFrequency.recordRound(claimAdPoint);

            onClaimFinished();
        });
    }
}
