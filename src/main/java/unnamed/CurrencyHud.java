/*
 * Keeps the cash, gold and ball labels of the HUD in step with gameContext.goldBank and animates
 * flights of coins from screen centre into those labels. Change events update a label at once
 * unless coins of that kind are still in flight; the pending counters hold those updates back.
 * Each arriving coin restarts a TimedTween toward the current bank total, and updateCounters must
 * be called every frame to advance those tweens and write their values into the labels. All
 * listeners are registered under this object, so dispose removes them together.
 */
package unnamed;

import com.bridedex.Amount;
import com.bridedex.Debug;
import com.bridedex.Label;
import com.bridedex.SceneNode;
import com.bridedex.Image;
import com.bridedex.TypingLabel;
import com.zaldarel.tween.EaseType;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;

import static com.zaldarel.tween.Tweens.after;
import static com.zaldarel.tween.Tweens.fadeTo;
import static com.zaldarel.tween.Tweens.moveTo;
import static com.zaldarel.tween.Tweens.run;
import static com.zaldarel.tween.Tweens.scaleTo;
import static com.zaldarel.tween.Tweens.sequence;

public class CurrencyHud {
    private final AdManager stage;
    private final GameScene game;
    private final GameContext gameContext;
    private SceneNode panel;
    private final TypingLabel cashLabel;
    private final TypingLabel goldLabel;
    private final SceneNode ballGroup;
    private final Label ballLabel;
    /**
     * Animated displayed values: setCurrentValue snaps a counter to a value, while start runs it
     * toward a target that updateCounters then advances.
     */
    private TimedTween cashCounter=new TimedTween(1);
    private TimedTween goldCounter=new TimedTween(1);
    private TimedTween ballCounter=new TimedTween(1);
    /**
     * Coins of each kind launched but not yet arrived; while a count is above zero, the matching
     * onXChanged leaves its label alone so the counter animation is not overwritten.
     */
    public int goldPending;
    public int ballPending;
    public int cashPending;
    public CurrencyHud(GameScene game, HudScene hudStage) {
        this.stage = (AdManager) hudStage.stage;
        this.game = game;
        this.gameContext = stage.gameContext;
        this.panel=hudStage;

        this.cashLabel = (TypingLabel) hudStage.findByPath(StringDecryptor.decrypt(""));
        this.goldLabel = (TypingLabel) panel.findByPath(StringDecryptor.decrypt(""));
        this.ballGroup = stage.findByPath(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        this.ballLabel = (Label) ballGroup.findByPath(StringDecryptor.decrypt(""));
        refreshAll();
        cashCounter.setCurrentValue(gameContext.goldBank.getCash());
        goldCounter.setCurrentValue(gameContext.goldBank.getGold());
        ballCounter.setCurrentValue(gameContext.goldBank.getBalls());


        gameContext.addListener(this, PlayerEventType.OnCashChanged, this::onCashChanged);
        gameContext.addListener(this, PlayerEventType.OnGoldChanged, this::onGoldChanged);
        gameContext.addListener(this, PlayerEventType.OnBallChanged, this::onBallChanged);
        // The animation events may carry the amount as a Long in the first argument; with no
        // arguments the flight runs with amount 0.
        gameContext.addActionListener(this, PlayerEventType.OnCashChangedAni,
                objects -> {
                    if (objects.length>0){
                        flyCashCoins((Long) objects[0]);
                    }else {
                        flyCashCoins(0);
                    }

                });
        gameContext.addActionListener(this, PlayerEventType.OnGoldChangedAni,
                objects -> {
                    if (objects.length>0){
                        flyGoldCoins((Long) objects[0]);
                    }else {
                        flyGoldCoins(0);
                    }

                });
        gameContext.addActionListener(this, PlayerEventType.OnBallChangedAni,
                objects -> {
                    if (objects.length>0){
                        flyBalls((Long) objects[0]);
                    }else {
                        flyBalls(0);
                    }

                });
        // After returning to the foreground the labels are refreshed 0.2 s later through the
        // onXChanged methods, so kinds with coins still in flight keep their animation.
        gameContext.addListener(this, PlayerEventType.onEnterForeground, () -> {
           game.timer.after(0.2f,()->{
               onCashChanged();
               onGoldChanged();
               onBallChanged();
           });
        });


    }

    private void flyBalls(long amount) {
        int coinCount = 10;
        // The count is raised by all 10 coins before any is launched, so label updates stay held
        // off until the tenth coin lands.
        ballPending += coinCount;
        SceneNode start = game.rootNode;
        flyNodes(3,game.toastLayer,coinCount,start.getScaleXValue()*0.5f,start.getScaleX()*0.5f,this::onBallFlyDone);
    }

    public void onCashChanged() {
        if (cashPending ==0) {
            updateCashLabel();
        }
    }

    /**
     * Called once per arriving coin; each call retargets the counter at the bank total and, after
     * 10 calls for one flight, brings cashPending back to zero.
     */
    public void onCashFlyDone() {
        cashCounter.start(gameContext.goldBank.getCash());
        cashPending--;
    }

        public void onGoldChanged() {
        if (goldPending==0) {
            updateGoldLabel();
        }
    }

    public void updateBallLabel() {
        ballCounter.setCurrentValue(gameContext.goldBank.getBalls());
        ballLabel.putVariable(StringDecryptor.decrypt(""), gameContext.goldBank.getBalls());
        ballLabel.applyVariables();

    }

    public void dispose() {
        gameContext.unregister(this);
    }

    public void updateGoldLabel() {
        goldCounter.setCurrentValue(gameContext.goldBank.getGold());
        goldLabel.setChildVisible(gameContext.goldBank.getGoldText());

    }

    public void onGoldFlyDone() {
        goldCounter.start(gameContext.goldBank.getGold());
        goldPending--;
    }

    public void updateCashLabel() {
        long value=gameContext.goldBank.getCash();
        cashCounter.setCurrentValue(value);
        cashLabel.setChildVisible(Formatter.format(value));
    }

    public void onBallFlyDone() {
        ballCounter.start(gameContext.goldBank.getBalls());
        ballPending--;
    }

    public void refreshAll() {
        updateCashLabel();
        updateGoldLabel();
        updateBallLabel();

    }

    public void onBallChanged() {
        if (ballPending==0) {
            updateBallLabel();
        }
    }

    private void flyGoldCoins(long amount) {
        showCenterLabel(1);
        gameContext.adManager.soundPlayer.play(StringDecryptor.decrypt(""));
        int coinCount = 20;
        goldPending+=coinCount;
        SceneNode start = game.rootNode;
        // The text showing the amount floats up only from the callback that brings goldPending to
        // zero. With one flight, that is the 20th coin; with two overlapping flights (40 pending),
        // it shows once, after all 40 have landed.
        flyNodes(2,game.toastLayer,coinCount,start.getScaleXValue()*0.5f,start.getScaleX()*0.5f,()->{
            onGoldFlyDone();
            if(goldPending<=0){
                game.toastLayer.flyText(goldLabel,new Amount(amount).format(),1);
            }
        } );
    }
    /**
     * Only counters that are running are advanced and written out, so labels set directly by the
     * update methods are not overwritten between animations.
     */
    public void updateCounters(float deltaTime){
        if(cashCounter.isRunning()) {
            cashCounter.update(deltaTime);
            long value = cashCounter.getCurrentValue();
            cashLabel.setChildVisible(Formatter.format(value));


        }
        if(goldCounter.isRunning()) {
            goldCounter.update(deltaTime);
            long value = goldCounter.getCurrentValue();
            goldLabel.setChildVisible(Debug.formatNumber(value));


        }
        if(ballCounter.isRunning()) {
            ballCounter.update(deltaTime);
            long value = ballCounter.getCurrentValue();
            ballLabel.putVariable(StringDecryptor.decrypt(""), value);
            ballLabel.applyVariables();


        }
    }
    public void flyCashCoins(long amount) {
        showCenterLabel(2);
        gameContext.adManager.soundPlayer.play(StringDecryptor.decrypt(""));
        int coinCount = 10;
        cashPending+=coinCount;
        SceneNode start = game.rootNode;
        flyNodes(1,game.toastLayer,coinCount,start.getScaleXValue()*0.5f,start.getScaleX()*0.5f,()->{
            onCashFlyDone();
            if(cashPending<=0){
                game.toastLayer.flyText(cashLabel,Formatter.formatCompact(amount),2);
            }
        } );

    }
    /**
     * Places an image at the centre of the stage view on the toast layer and removes it after 2 s;
     * type 2 selects one image and every other type the other.
     */
    public void showCenterLabel(int type){
        SceneNode n=new Image(StringDecryptor.decrypt(type==2 ? "" : ""));
        n.setPositionXY(0.5f*stage.getViewWidth(), 0.5f*stage.getViewHeight());
        game.toastLayer.addChild(n);
        n.addTween(Tweens.removeAfter(2f));
    }

    /**
     * Coin i is spawned after 0.05 + 0.02·i s and waits 0.1 + 0.01·i s in its scatter move. With
     * 10 coins, the last is spawned at 0.23 s with a 0.19 s delay, so the coins spread out and
     * then arrive one after another. All spawn tweens are attached to the given node.
     */
    public void flyNodes(int type,SceneNode node,int coinCount,float startX,float startY,Runnable  atEnd){
        if(type==2) {
            // Only gold flights (type 2) start a repeating sound, 1 s after launch.
            node.addTween(after(1,()->{
                gameContext.adManager.soundPlayer.playRepeated(StringDecryptor.decrypt(""),0.3f,4);
            }));
        }
        for (int i = 0; i < coinCount; i++) {
            float delay = 0.1f + i * 0.01f;
            node.addTween(after(0.05f + i * 0.02f, () -> {
                animateCoin(type,node, delay,startX,startY,atEnd);
            }));
        }

    }
    public void animateCoin(int type,SceneNode gameEventBus,float delay,float startX,float startY,Runnable  atEnd) {
        // If this returns early, no coin is created and atEnd is never called, so the pending
        // count raised for that coin does not come back down.
        if (gameEventBus==null) return;
        if (gameEventBus.actionQueue==null) return;
        SceneNode coin = new SceneNode();
        gameEventBus.addChild(coin);
        String region="";
        SceneNode sourceNode=null;
        if(type==2) {
            sourceNode = panel.findByPath(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            region = StringDecryptor.decrypt("");
        }
        else if(type==1){
            region = StringDecryptor.decrypt("");
            sourceNode = panel.findByPath(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        else if(type==3){
            region = StringDecryptor.decrypt("");
            sourceNode = ballLabel;
        }
        // Reached with an unknown type or a missing target node; the coin node is already attached
        // but gets no tweens, and atEnd is not called.
        if(sourceNode==null)return;

        // Target point is the centre of the source node, converted into the coordinate space of
        // the layer that holds the coins.
        Vector2 v = gameEventBus.stageToLocal(sourceNode, 0.5f, 0.5f);

        coin.findOrCreateChild(region)
            .setPositionAndVisible(0.5f, 0.5f, true);
        coin.setPositionXY(startX, startY);

        // scatter the coin in one of 18 directions, 20 degrees apart
        int slot = MathUtils.random(18);
        float angle = slot * 20 * MathUtils.degreesToRadians;
        // Horizontal reach is 80–250 units and vertical reach 48–150. For example, slot 9 (180°)
        // with distanceX 10 gives dx = −100, a scatter straight to the left.
        float distanceX = MathUtils.random(8, 25);
        float dx = MathUtils.cos(angle) * distanceX * 10;
        float distanceY = MathUtils.random(8, 25);
        float dy = MathUtils.sin(angle) * distanceY * 6;
        float endX = startX + dx;
        float endY = startY + dy;
        float wait=0.6f;
        // 0.6 s after spawning, a 0.1 s tween repeated four times tries to vibrate. The tagged,
        // empty scheduler task acts as a 0.1 s cooldown, so many coins at once still vibrate at
        // most once per 0.1 s.
        coin.addTween(after(wait ,()->{
            Tween tween=after(0.1f,()->{
                if (!gameContext.scheduler.isScheduled(StringDecryptor.decrypt(""))) {
                    gameContext.scheduler.schedule(0.1f, () -> {
                    }, StringDecryptor.decrypt(""));
                    gameContext.adManager.vibratePattern(new long[]{0, 5, 10, 1});
                }
            });
            tween.setRepeat(4);
            coin.addTween(tween);

        }));
        // Scatter outward with a little random jitter, fly to the label in 0.8 s, then fire the
        // arrival effects. The final removal waits 0.3 s so the 0.2 s fade and 0.3 s scale-up
        // started at arrival can finish.
        coin.addTween(sequence(
            moveTo(
                delay + 0.2f, endX + MathUtils.random(-10, 10), endY + MathUtils.random(-2, 4), EaseType.QuartOut),
            moveTo(0.8f, v.x, v.y, EaseType.QuartOut),
            run(() -> {
                if (!gameContext.scheduler.isScheduled(StringDecryptor.decrypt(""))) {
                    gameContext.scheduler.schedule(0.1f, () -> {
                    }, StringDecryptor.decrypt(""));
                    gameContext.adManager.vibratePattern(new long[]{0, 5, 10, 1});
                }
                // atEnd runs once for every coin that arrives, not once per flight; the callbacks
                // count down the pending total themselves.
                if (atEnd!=null) {
                    atEnd.run();
                }

                coin.addTween(fadeTo(0.2f, 0));
                coin.addTween(scaleTo(0.3f, 2));
                if(type ==2) {
                    gameContext.adManager.soundPlayer.playRepeated(StringDecryptor.decrypt(""), 0.6f, 4);
                }

            }), Tweens.removeAfter(0.3f)));

    }
}
