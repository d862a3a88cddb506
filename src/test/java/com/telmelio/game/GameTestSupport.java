package com.telmelio.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.telmelio.game.desktop.DesktopAdPointCallback;
import com.welnoTra.AdPointId;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the game hub on the GL thread of {@link com.bridedex.GlTest}: an AdManager over the desktop stand-in and a
 * GameContext with its AdController and ad-frequency module, without the asset start (all asset names are hidden).
 */
class GameTestSupport {
    // the engine's shader sources are hidden strings (""): these make the empty sources compile
    static final String VERTEX = "attribute vec4 a_position;\nvoid main() { gl_Position = a_position; }\n";
    static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\nvoid main() { gl_FragColor = vec4(1.0); }\n";

    /** The desktop stand-in, counting what the game asks of the phone side. */
    static class Callback extends DesktopAdPointCallback {
        final List<AdPointId> fullAdLoads = new ArrayList<>();
        final List<AdPointId> videos = new ArrayList<>();
        int timeRequests;

        @Override
        public void loadFullAd(AdPointId adPointId) {
            fullAdLoads.add(adPointId);
        }

        @Override
        public boolean showRewardedVideo(AdPointId adPointId) {
            videos.add(adPointId);
            return super.showRewardedVideo(adPointId);
        }

        @Override
        public long requestServerTime() {
            timeRequests++;
            return super.requestServerTime();
        }
    }

    /** A GameContext that records the rewards and new days it is handed. */
    static class Context extends GameContext {
        final List<String> rewards = new ArrayList<>();
        int newDays;

        Context(AdManager manager) {
            super(manager);
        }

        @Override
        public void onAdReward(AdPointId id, boolean success) {
            rewards.add(id + " " + success);
            super.onAdReward(id, success);
        }

        @Override
        public void onNewDay() {
            newDays++;
            super.onNewDay();
        }
    }

    static AdManager manager(Callback callback) {
        Gdx.app.getPreferences("").clear();
        ShaderProgram.pedantic = false;
        ShaderProgram.prependVertexCode = VERTEX;
        ShaderProgram.prependFragmentCode = FRAGMENT;
        try {
            return new AdManager(callback);
        } finally {
            ShaderProgram.prependVertexCode = ShaderProgram.prependFragmentCode = "";
        }
    }

    /** As AdManager.setupResources does, then the saved records and the ad-frequency module. */
    static Context context(AdManager manager) {
        Context context = new Context(manager);
        manager.gameContext = context;
        manager.adController = new AdController(manager);
        context.configs.load();
        context.createManagers();
        context.adFrequency.attach(context, context.configs);
        return context;
    }
}
