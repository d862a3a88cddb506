/*
 * Central game state and loop. The constructor builds the event dispatcher, the reward timer and
 * the config entries. init, called from AdManager.ensureDrawer, takes the loaded resources, loads
 * the timer and the configs, and starts. start creates seven managers as components, attaches
 * them, runs their onStart and marks the context initialized; until then second ticks, pause and
 * resume leave components alone. Each update advances the scheduler and config saves, runs at most
 * one second tick, updates tickable components, and flushes queued events last.
 */
package com.telmelio.game;

import com.bridedex.Debug;
import com.bridedex.Scheduler;
import com.badlogic.gdx.utils.Array;
import com.welnoTra.AdPointId;
import com.welnoTra.PinBalls;

import unnamed.AdFrequencyManager;
import unnamed.BallController;
import unnamed.CashOutManager;
import unnamed.GoldBank;
import unnamed.MoneyState;
import unnamed.MysteryBoxController;
import unnamed.SpinWheelScreen;
import unnamed.StringDecryptor;
import unnamed.TaskData;

public class GameContext {
    
    // ========== 常量和字段 ==========
    
    
    
    // 基础系统
    public final AdManager adManager;
    public Scheduler scheduler = new Scheduler();
    public GameResources resources;
    public ConfigRegistry configs = new ConfigRegistry();

    
    // 奖励系统
    public RewardTimer rewardTimer;
    
    // 游戏循环
     
    private float tickAccumulator;
         /**
          * Set through setTimestamp; checkTimestamp treats any value above zero as valid.
          */
         public long timestamp;
     
    // 状态
 private boolean debugMode;
    /**
     * The last realMoney flag seen by setState, so OnRealMoneyChanged is only queued on a change.
     */
    private boolean lastRealMoney;
 private boolean initialized;

    // 游戏状态
    private MoneyState state = new MoneyState();

     /**
      * dispatchEvent hands events to dispatch at once, while queueEvent hands them to queue, and
      * update calls flushQueued at its end.
      */
     EventDispatcher dispatcher;

     
    // 事件系统
    public interface RewardListener {
        void onReward(AdPointId id);
    }
    
    public interface ActionListener {
        void onAction(Object[] params);
    }

     public AdFrequencyManager adFrequency;
     public BallController ballController;
     public GoldBank goldBank;
     public CashOutManager cashOutManager;
     public MysteryBoxController mysteryBox;
      public TaskData taskData;
      public SpinWheelScreen spinWheel;

     /**
      * Called once from start. This order decides the order of attach, onStart and every later
      * forwarded callback.
      */
     void createManagers() {
         adFrequency =  addComponent(new AdFrequencyManager());
         ballController =  addComponent(new BallController());
         goldBank =  addComponent(new GoldBank());
         cashOutManager = addComponent(new CashOutManager());
         mysteryBox = addComponent(new MysteryBoxController());
         taskData = addComponent(new TaskData());
         spinWheel = addComponent(new SpinWheelScreen());

     }
    /**
     * Scheduled tasks and config saves run first, then the second tick and the tickable updates.
     * The queue is flushed last, after everything else this frame could have queued.
     */
    public void update(float delta) {

        // 调度器更新
        scheduler.update(delta);

        configs.update(delta);
        // 游戏逻辑更新
          tickAccumulator += delta;
        // At most one second tick runs per update, and the remainder carries over. For example,
        // 0.7 accumulated plus a delta of 2.5 gives 3.2, so one tick runs, 2.2 is kept, and the
        // next update ticks again.
        if (tickAccumulator >= 1.0f) {
            secondTick();
            tickAccumulator -= 1.0f;
        }

        for (int i = 0; i < tickables.size; i++) {
            tickables.get(i).onUpdate(delta);
        }

        // 事件处理
        dispatcher.flushQueued();
      }
     Array<GameComponent> components = new  Array(GameComponent.class);

    private Array<GameComponent> tickables = new  Array(GameComponent.class);

    private  void  secondTick(){


        // secondCounter starts at 1 and is reset to 1, so reloadAbConfig runs on every second
        // tick, even before start.
        if ( -- secondCounter <= 0) {
            secondCounter = 1;
            adManager.adCallback. reloadAbConfig();
        }
        // The reward timer, the components and the OnSecondTick event wait until start has run.
        if (!initialized) return;
        rewardTimer.tick();
        for ( int i = 0; i < components.size; i++) {
            components.get(i).onSecondTick();
        }
        dispatcher.dispatch(PlayerEventType.OnSecondTick, null);
    }
    void init() {

        // ensureDrawer must have assigned a loaded GameResources as screenHolder first; any other
        // holder type makes this cast throw.
        resources = (GameResources) adManager.screenHolder;
         rewardTimer.load();
         configs.load();
        start();
    }

    public GameContext(AdManager adManager) {
        this.adManager = adManager;

        dispatcher = new EventDispatcher();
        rewardTimer = new RewardTimer(this);

        // Entries are registered here so they exist when init calls configs.load. configs.init
        // takes the drawer from adManager.
        configs.init(this);

        adManager.adCallback.reloadAbConfig();
    }

    /**
     * Replaces the whole state object and queues OnRealMoneyChanged only when realMoney differs
     * from the previous value. Because the flag starts false, a first call with realMoney false
     * fires nothing.
     */
    public void setState(MoneyState state) {


        this.state = state;
        if (lastRealMoney != state.realMoney) {
            lastRealMoney = state.realMoney;
            queueEvent(PlayerEventType.OnRealMoneyChanged);
        }



    }

    public MoneyState getState() {
        return state;
    }

    /**
     * Does nothing before start. After that it saves the reward timer and forwards to the
     * components in creation order.
     */
    public  void onPause() {
        if (!initialized) return;
          if (rewardTimer != null) {
              rewardTimer.save();
          }
         for ( int i = 0; i < components.size; i++) {
             components.get(i).onPause();
         }

    }

    <T extends GameComponent> T addComponent(GameComponent comp) {
        // The unchecked cast lets callers assign the result to a field of the concrete type; a
        // wrong target type throws at that assignment.
        components.add(comp);
        return  (T) comp;
    }
    public void dispatchEvent(PlayerEventType event, Object... params) {
           dispatcher.dispatch(event, params);
    }

    public void queueEvent(PlayerEventType event,Object ...params) {
        dispatcher.queue(event, params);

    }
    /**
     * A second call returns at once. Marking the pin-ball entry dirty presets its timer, so a
     * following update writes it. All components are attached before any onStart runs, so each
     * onStart can use other managers.
     */
    public void start() {
         if (initialized) return;
        createManagers();
        // 初始化所有组件
        configs.pinBalls.setDirty(true);

        for ( int i = 0; i < components.size; i++) {
            components.get(i).attach(this, configs);
        }

          for ( int i= 0; i < components.size; i++) {
              components.get(i).onStart();
        }

        rewardTimer.schedulePrompt();

        initialized = true;
        // checkTimestamp only takes the debug timestamp once this is set, which happens after
        // start.
        debugMode = Debug.isDebugBuild();
 
    }



    public void addListener(Object targetNode, PlayerEventType eventType, ActionListener listener) {
        // 实现事件监听注册
        dispatcher.register(targetNode,eventType,listener);
    }
    /**
     * Registers exactly as the ActionListener overload of addListener does.
     */
    public void addActionListener(Object targetNode, PlayerEventType eventType, ActionListener listener) {
        dispatcher.register(targetNode,eventType,listener);
        // 实现事件监听注册
    }

    public void addListener(Object targetNode, PlayerEventType eventType, Runnable callDelegate) {
         dispatcher.register(targetNode,eventType,callDelegate);
    }
    /**
     * Registered under VideoReward, the event that onAdReward queues after a successful ad.
     */
    public void addRewardListener(Object targetNode, RewardListener listener) {
        dispatcher.register(targetNode, PlayerEventType.VideoReward, listener);

    }



 /**
  * The timer reset and onResume only happen after start, but the onEnterForeground event is
  * dispatched at once in every case.
  */
 public void onEnterForeground() {

          if (initialized) {

              if (rewardTimer != null) {
                  rewardTimer.reset();
              }
              for ( int i = 0; i < components.size; i++) {
                  components.get(i).onResume();
              }

          }
          dispatchEvent(PlayerEventType.onEnterForeground);

    }

  private int secondCounter = 1;

    /** 重新通知金币、现金、球数（界面刷新显示） */
    public void refresh() {
        dispatchEvent(PlayerEventType.OnGoldChanged);
        dispatchEvent(PlayerEventType.OnCashChanged);
        dispatchEvent(PlayerEventType.OnBallChanged);
    }

    public final SafeArea safeArea = new SafeArea();

    public class SafeArea {
        /** 屏幕顶部被占用的高度（平台给出的刘海高度，桌面为 0） */
        public float getTopInset() {
            return adManager.adCallback.getNotchHeight();
        }
    }

    /** 当前目标进度 curTarget / maxTargetCount */
    public float getAimsRatio() {
        // The cast forces float division, so 3 and 10 give 0.3 instead of 0. A maxTargetCount of
        // zero gives Infinity or NaN instead of throwing.
        PinBalls data = configs.pinBalls.getValue();
        return (float) data.curTarget / data.maxTargetCount;
    }

  public boolean isRealMoney() {
        return state.realMoney ;
    }

    public  void unregister(Object target) {

        dispatcher.unregister(target);
    }

    /**
     * A failed ad changes nothing. On success, the per-ad and daily play counts and the total and
     * daily finish counts each rise by one. VideoReward is then queued for listeners, while every
     * component's onAdRewarded is called directly.
     */
    public void onAdReward( AdPointId id, boolean success) {


        if (success) {
            adFrequency.addPlayCount(id,1);
            adFrequency. addDailyPlay(id,1);

            adFrequency.addTotalVideoFinish(1);
            adFrequency.addDailyVideoFinish(1);

            queueEvent(PlayerEventType.VideoReward, id);

            Debug.log(logTag, StringDecryptor.decrypt(""));


            for ( int i = 0; i < components.size; i++) {
                components.get(i).onAdRewarded(id);
            }
        }

    }
    private final String logTag = StringDecryptor.decrypt("");


    /**
     * Daily ad counters reset even before start; the component hooks and OnNewDayComing only run
     * after it.
     */
    public void onNewDay() {

        adFrequency.resetDaily();
        Debug.log(logTag, StringDecryptor.decrypt(""), initialized);
        if (initialized) {

              for ( int i = 0; i < components.size; i++) {
                  components.get(i).onNewDay();
              }
              queueEvent(PlayerEventType.OnNewDayComing);
        }
    }


    /**
     * A positive timestamp passes. In a debug build after start, the timestamp is replaced with
     * Debug.timestamp() and the check always passes. A failure is logged only when Debug.enabled
     * is set.
     */
    public boolean checkTimestamp() {

        boolean isOk = timestamp > 0;
        if (debugMode) {
            timestamp = Debug.timestamp();
            if (Debug.enabled) {
                Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            isOk = true;
        }

        if (!isOk){

            if (Debug.enabled) {

                Debug.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), timestamp);
            }
        }


        return isOk;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Components get onLongPause when getElapsedDelta reports more than 60.
        if (rewardTimer.getElapsedDelta() > 60) {

            for ( int i = 0; i < components.size; i++) {
                components.get(i).onLongPause();
            }
        }
    }
    public boolean isAdFlagOn() {
        return adManager.adCallback.getSwitch(StringDecryptor.decrypt(""), false);
    }
    public void setRewardTime(long timeInSeconds) {
        // Ignored before start or without a reward timer.
        if (initialized && rewardTimer != null) {
            rewardTimer.setCurrentTime(timeInSeconds);
        }
    }

    public void clearScheduler() {

        scheduler.clear();
    }


    /**
     * Looks up the code's toString in the universal tips map and returns an empty string when the
     * key is absent. It needs resources assigned by init.
     */
    public String getResultTip( ResultCode  resultCode) {
        String key = resultCode.toString();
        if (this.resources.universal.tipsMap.containsKey(key)) {
            return this.resources.universal.tipsMap.get(key);
        }
        return "";
    }

    public void addTickable(GameComponent updatable) {
        // The identity check (the true flag) keeps a component from being updated twice per frame.
        if (!tickables.contains(updatable,true)) {
            tickables.add(updatable);
        }
    }



}
