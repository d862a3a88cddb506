/*
 * context() builds a fresh economy GameContext for each call. It clears the preferences named ""
 * and the loads list, and builds the AdManager with shader prepends set. Next it wires the
 * context, ad controller and resources. It then calls the private ConfigRegistry.load and
 * GameContext.createManagers by reflection, and only after that attaches each economy component to
 * the loaded configs. lucky and its small builders make the one table used for all three lucky
 * configs.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.telmelio.game.AdController;
import com.telmelio.game.AdManager;
import com.telmelio.game.ConfigRegistry;
import com.telmelio.game.GameComponent;
import com.telmelio.game.GameContext;
import com.telmelio.game.GameResources;
import com.telmelio.game.desktop.DesktopAdPointCallback;
import com.welnoTra.AdPointId;
import com.welnoTra.LhPz;

import java.lang.reflect.Method;

/**
 * Builds, on the GL thread of {@link com.bridedex.GlTest}, an AdManager over the desktop stand-in and a GameContext
 * whose economy components are attached to fresh save records; the game data the hidden asset names would load is
 * set by hand (one lucky table for every player mode).
 */
class EconomyTestSupport {
    /**
     * Small shaders prepended to the ShaderPrograms compiled while the AdManager is built; the
     * #ifdef keeps the precision line for GL ES only.
     */
    static final String VERTEX = "attribute vec4 a_position;\nvoid main() { gl_Position = a_position; }\n";
    static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\nvoid main() { gl_FragColor = vec4(1.0); }\n";

    /** What the game asked the stand-in to load: "video" (1010) or a full ad's point. */
    static final Array<Object> loads = new Array<>();

    static GameContext context() {
        // Wiping the saved values makes each context start from empty save records.
        Gdx.app.getPreferences("").clear();
        loads.clear();
        // With pedantic off, setting a uniform or attribute that a shader lacks is not an error.
        ShaderProgram.pedantic = false;
        ShaderProgram.prependVertexCode = VERTEX;
        ShaderProgram.prependFragmentCode = FRAGMENT;
        AdManager manager;
        try {
            manager = new AdManager(new DesktopAdPointCallback() {
                @Override
                public void preloadVideo() {
                    loads.add("video");
                }

                @Override
                public void loadFullAd(AdPointId point) {
                    loads.add(point);
                }
            });
        } finally {
            // Reset in finally, so shaders compiled later, even after a failed construction, get
            // no prepended code.
            ShaderProgram.prependVertexCode = ShaderProgram.prependFragmentCode = "";
        }
        GameContext context = new GameContext(manager);
        manager.gameContext = context;
        manager.adController = new AdController(manager);
        GameResources resources = new GameResources(manager);
        // One LhPz object fills all three fields, so a change to it, such as adding
        // mysteryWeights, shows in all three.
        resources.luckyConfig = resources.luckyBonusConfig = resources.luckyEventConfig = lucky();
        context.resources = resources;
        // Configs are loaded and the managers created before any component is attached, since
        // attach takes both the context and its configs.
        call(ConfigRegistry.class, context.configs, "load");
        call(GameContext.class, context, "createManagers");
        GameComponent[] components = {context.adFrequency, context.ballController, context.goldBank,
                context.cashOutManager, context.mysteryBox, context.taskData, context.spinWheel};
        for (GameComponent component : components) {
            component.attach(context, context.configs);
        }
        return context;
    }

    /**
     * Invokes a private no-argument method; any reflection failure is rethrown unchecked.
     */
    static void call(Class<?> type, Object target, String name) {
        try {
            Method method = type.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** gold 120..180, cash 1000..2000; bonus tier at 0 cash: gold only; 3 balls; two multiplier tiers each. */
    static LhPz lucky() {
        LhPz config = new LhPz();
        config.goldReward = new Array<>();
        config.goldReward.add(reward(120, 180, 0));
        config.cashReward = new Array<>();
        config.cashReward.add(reward(1000, 2000, 0));
        config.bonusWeights = new Array<>();
        config.bonusWeights.add(bonus(0, 0, 1, 0, 0));
        config.ballWeights = new Array<>();
        config.ballWeights.add(ball(1, 3));
        config.goldMultipleWeights = new Array<>();
        config.goldMultipleWeights.add(multiple(0, 2));
        config.goldMultipleWeights.add(multiple(50000, 6));
        config.cashMultipleWeights = new Array<>();
        config.cashMultipleWeights.add(multiple(0, 1));
        config.cashMultipleWeights.add(multiple(10, 5));
        config.mysteryWeights = new Array<>();
        return config;
    }

    static LhPz.Reward reward(float min, float max, long var) {
        LhPz.Reward reward = new LhPz.Reward();
        reward.min = min;
        reward.max = max;
        reward.var = var;
        return reward;
    }

    static LhPz.BonusWeight bonus(long cash, int... weight) {
        LhPz.BonusWeight bonus = new LhPz.BonusWeight();
        bonus.cash = cash;
        // The varargs array is stored as given: bonus(0, 0, 1, 0, 0) gives cash 0 and weights {0,
        // 1, 0, 0}.
        bonus.weight = weight;
        return bonus;
    }

    static LhPz.BallWeight ball(int weight, int count) {
        LhPz.BallWeight ball = new LhPz.BallWeight();
        ball.weight = weight;
        ball.count = count;
        return ball;
    }

    /** weight 1 on index only, among the 7 wheel labels */
    static LhPz.MultipleWeight multiple(int var, int index) {
        LhPz.MultipleWeight multiple = new LhPz.MultipleWeight();
        multiple.var = var;
        // All seven weights start at 0, so only the given index can be picked; an index outside
        // 0..6 throws ArrayIndexOutOfBoundsException.
        multiple.weight = new int[7];
        multiple.weight[index] = 1;
        return multiple;
    }
}
