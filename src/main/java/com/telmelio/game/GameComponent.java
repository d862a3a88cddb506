/*
 * Base class for the game subsystems that GameContext creates. attach stores the context, the
 * registry and the loaded resources, then calls onInit. After that the context forwards second
 * ticks, start, pause, resume, new-day, long-pause and ad-reward callbacks. onUpdate runs only
 * after registerTickable.
 */
package com.telmelio.game;

import com.welnoTra.AdPointId;

public  class GameComponent {
    protected   GameContext context;
    protected   ConfigRegistry configs;
      protected GameResources resources;

     /**
      * Must come after attach, because context is null before then. Repeated calls register the
      * component once.
      */
     public   void registerTickable() {
        context.addTickable(this);
     };

    public void attach( GameContext context, ConfigRegistry configs) {
        this.context = context;
        this.configs = configs;
        this.resources = context.resources;
        onInit();
    }

     protected  void onInit() {


    }


    public void onSecondTick() {
    }


    public void onStart() {

    }

  public void onPause() {

    }

    public void onResume() {

    }

    public void onNewDay() {

    }

    public void onLongPause() {

    }
    public void onUpdate(float delta) {

    }

    public void onAdRewarded(AdPointId id) {

    }

    public void onDispose() {

    }
}
