/*
 * Holds the game's static config and world-shape assets, each loaded through the drawer from its
 * own path. AdManager.ensureDrawer creates and loads it before GameContext.init casts screenHolder
 * back to this type. Components then reach it through GameComponent.resources.
 */
package com.telmelio.game;

import com.bridedex.ScreenHolder;
import com.bridedex.ShapeDrawer;
import com.welnoTra.ActivePzd;
import com.welnoTra.GamePz;
import com.welnoTra.LhPz;
import com.welnoTra.PinBallTaskPz;
import com.welnoTra.UniversalWj;
import com.welnoTra.WorldShapeXS;

import unnamed.StringDecryptor;

public class GameResources implements ScreenHolder {
    public UniversalWj universal;
    public WorldShapeXS worldShape;
    public WorldShapeXS backWorldShape;
    public WorldShapeXS wallWorldShape;
    public GamePz gameConfig;

    private final ShapeDrawer drawer;
    public LhPz luckyConfig;
    public LhPz luckyBonusConfig;
    public LhPz luckyEventConfig;
    public  PinBallTaskPz taskConfig;
    public ActivePzd activeConfig;

    /**
     * Releases nothing; initPlatform still calls it before dropping the reference.
     */
    @Override
    public void dispose() {

    }

    public GameResources(AdManager context) {
        // Only the drawer is captured here; every asset field stays null until load runs.
        drawer = context.drawer;
    }

    @Override
    public void load() {
        // GameContext.getResultTip reads universal's tipsMap, so that lookup needs this load
        // first. The three world shapes share one type but come from separate paths.
        universal = drawer.loadAsset(UniversalWj.class,null, StringDecryptor.decrypt(""));

        worldShape = drawer.loadAsset(WorldShapeXS.class,null,StringDecryptor.decrypt(""));
        backWorldShape = drawer.loadAsset(WorldShapeXS.class,null,StringDecryptor.decrypt(""));
        wallWorldShape = drawer.loadAsset(WorldShapeXS.class,null,StringDecryptor.decrypt(""));
         activeConfig = drawer.loadAsset(ActivePzd.class,null,StringDecryptor.decrypt(""));
         taskConfig = drawer.loadAsset(PinBallTaskPz.class,null,StringDecryptor.decrypt(""));
         luckyConfig = drawer.loadAsset(LhPz.class,null,StringDecryptor.decrypt(""));
        luckyBonusConfig = drawer.loadAsset(LhPz.class,null,StringDecryptor.decrypt(""));
        luckyEventConfig = drawer.loadAsset(LhPz.class,null,StringDecryptor.decrypt(""));

        gameConfig =drawer.loadAsset(GamePz.class,null,StringDecryptor.decrypt(""));

    }

}
