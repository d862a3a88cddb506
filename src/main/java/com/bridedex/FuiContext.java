/*
 * Runs the app as the root scene node and the libGDX input processor. The constructor builds the
 * renderer, a y-down camera and viewport, the timelines and the sound system, and loads saved
 * settings. applyConfig then sets the design size and render effects, sizes the viewport, and
 * calls start, which keeps the Level and runs setupResources. setupResources reads the node and
 * text tables, builds the asset loaders and widget factories, and loads the main group; when that
 * group finishes, the start screen is shown. Each frame() call clamps the delta, updates input,
 * schedulers, tweens and listeners, then draws, while screen swaps go through a delayed tween
 * followed by a scheduler task.
 */
package com.bridedex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import com.zaldarel.tween.Tween;
import com.zaldarel.tween.TweenManager;
import com.zaldarel.tween.Tweens;
import unnamed.StringDecryptor;

public class FuiContext extends SceneNode implements InputProcessor {

    /**
     * Settings passed to applyConfig: the design size (540x960 unless changed), the group loaded
     * first, the start screen as a widget name or a factory, the named asset groups and actor
     * specs, and factories for loader modules, render effects and widget types.
     */
    public static class Level {
        public int width = 540;
        public int height = 960;
        public String mainScreen;
        public String startScreen;
        public ActorSpec startActor;
        public String defaultLanguage = StringDecryptor.decrypt("");
        public ScreenFactory start;
        public ObjectMap<String, ActorSpec> actors = new ObjectMap<>();
        public ObjectMap<String, AssetGroup> groups = new ObjectMap<>();
        public Array<AssetLoader.LoaderFactory> pxLoaders = new Array<>();
        public Array<ShaderPipeline.EffectFactory> renderActions = new Array<>();
        public ObjectMap<String, FuiAssets.WidgetFactory> assetTypes = new ObjectMap<>();
    }

    /**
     * Names the assets that enqueueGroup turns into loader requests. loaded makes loadGroup finish
     * the queue at once instead of polling it, and system makes the first completed load set
     * needsPostLoad.
     */
    public static class AssetGroup {
        public boolean loaded = false;
        public boolean system = true;
        public Array<String> collections = new Array<>(String.class);
        public Array<String> dependencies = new Array<>(String.class);
        public Array<String> collectionRefs = new Array<>(String.class);
        public Array<String> fontRefs = new Array<>(String.class);
        public Array<String> soundRefs = new Array<>(String.class);
        public Array<String> textRefs = new Array<>(String.class);
        public Array<String> soundTracks = new Array<>(String.class);
        public Array<ActorSpec> actors = new Array<>(ActorSpec.class);

        /**
         * Stores a copy, so later changes to the argument leave the group entry alone; the copy is
         * returned so its fields can still be adjusted.
         */
        public ActorSpec actor(ActorSpec actor) {
            actor = new ActorSpec(actor);
            this.actors.add(actor);
            return actor;
        }
    }

    /**
     * Describes one actor to load. path and fullName keep the given name, shortName is that name
     * with three substrings removed, and key joins shortName, frameRate and id.
     */
    public static class ActorSpec {
        public String path;
        public float scaleX = 1;
        public float alpha = 1;
        public String className;
        public int frameRate = 60;
        public float rotation = 0;
        public String fullName;
        public String key;
        public String shortName;
        public int id;

        public ActorSpec(String shortName, int frameRate) {
            fillFields(shortName, frameRate, 0);
        }

        /**
         * key is built from the id passed here, so a later withId changes id but leaves key as it
         * was.
         */
        void fillFields(String shortName, int frameRate, int id) {
            this.fullName = shortName;
            this.shortName = shortName.replace(StringDecryptor.decrypt(""), "").replace(StringDecryptor.decrypt(""), "")
                    .replace(StringDecryptor.decrypt(""), "");
            this.id = id;
            this.path = shortName;
            this.frameRate = frameRate;
            this.key = this.shortName + StringDecryptor.decrypt("") + this.frameRate
                    + StringDecryptor.decrypt("") + this.id;
        }

        public ActorSpec(String shortName, int frameRate, int id, String className) {
            this.className = className;
            fillFields(shortName, frameRate, id);
        }

        /**
         * Rebuilds the derived names from the source path instead of copying them, then copies
         * scale, alpha, class name and rotation.
         */
        public ActorSpec(ActorSpec actor) {
            fillFields(actor.path, actor.frameRate, actor.id);
            this.scaleX = actor.scaleX;
            this.alpha = actor.alpha;
            this.className = actor.className;
            this.rotation = actor.rotation;
        }

        public ActorSpec withId(int id) {
            this.id = id;
            return this;
        }

        public ActorSpec withScale(float scale) {
            this.scaleX = scale;
            return this;
        }

        public void setAlpha(float alpha2) {
            this.alpha = alpha2;
        }
    }

    public static interface ProgressListener {
        public void onProgress(float progress, boolean all);
    }

    /**
     * Persists four user switches in libGDX Preferences. load must run before save because prefs
     * is only assigned in load; the constructor of the context calls load. Each field's current
     * value is the fallback when its key is absent.
     */
    public static class Settings {
        private Preferences prefs;
        public boolean soundEnabled = true;
        public boolean musicEnabled = true;
        public String language = "";
        public boolean vibrationEnabled = true;

        public void save() {
            prefs.putBoolean(StringDecryptor.decrypt(""), soundEnabled);
            prefs.putBoolean(StringDecryptor.decrypt(""), musicEnabled);
            prefs.putString(StringDecryptor.decrypt(""), language);
            prefs.putBoolean(StringDecryptor.decrypt(""), vibrationEnabled);
            prefs.flush();
        }

        public void load() {
            prefs = Gdx.app.getPreferences(StringDecryptor.decrypt(""));
            soundEnabled = prefs.getBoolean(StringDecryptor.decrypt(""),
                    soundEnabled);
            musicEnabled = prefs.getBoolean(StringDecryptor.decrypt(""),
                    musicEnabled);
            language = prefs.getString(StringDecryptor.decrypt(""),
                    language);
            vibrationEnabled = prefs.getBoolean(StringDecryptor.decrypt(""),
                    vibrationEnabled);
        }

        /** The switch that save() writes under key: sound, music or vibration. */
        public boolean isEnabled(String key) {
            // A key that matches none of the three names falls through to the final && and yields
            // false.
            return key.equals(StringDecryptor.decrypt("")) ? soundEnabled
                    : key.equals(StringDecryptor.decrypt("")) ? musicEnabled
                    : key.equals(StringDecryptor.decrypt("")) && vibrationEnabled;
        }
    }

    public interface EventHandler {
        void handle(Object[] args);
    }

    public interface ScreenFactory {
        Screen create();
    }

    public interface Updatable {
        void update(float delta);
    }

    public static interface KeyDownListener {
        boolean onKeyDown(int keycode);
    }

    public static interface KeyUpListener {
        boolean onKeyUp(int keycode);
    }

    public static interface ScrollListener {
        boolean onScroll(int amount);
    }

    public static interface ScreenCallback {
        public void onReady(Screen screen);
    }

    /**
     * One entry of the node table. children stays null until an id-suffixed path adds a child
     * node.
     */
    public static class TreeNode {
        public int id;
        public ObjectMap<String, String> attributes = new ObjectMap<>();
        public IntMap<TreeNode> children = null;
    }

    /**
     * Result of computeLayout. Every size is truncated to int, and only zoom keeps a fraction.
     */
    private static class ViewportSize {
        int screenWidth = 540;
        int screenHeight = 960;
        int worldWidth = 540;
        int worldHeight = 960;
        int viewWidth = 540;
        int viewHeight = 960;
        float zoom = 1.0f;
    }

    /**
     * Set by the constructor and again at the start of every frame() call; dispose clears it only
     * if it still points at this context.
     */
    public static FuiContext instance;
    public AssetLoader assets;
    public ScalingViewport viewport;
    private Rectangle viewBounds;
    private Level config;
    private Array<ScrollListener> scrollListeners;
    /**
     * Counts down in act and is clamped at zero; while it is above zero, touchDown ignores new
     * touches.
     */
    private float inputLockTime;
    public ObjectMap<String, ActorSpec> actorSpecs;
    private Array<KeyUpListener> keyUpListeners;
    private Array<Updatable> updateListeners;
    protected Screen currentScreen;
    public FuiAssets resources;
    public ActorSpec startActor;
    public ScreenHolder screenHolder;
    GestureDetector gestures;
    private Array<KeyDownListener> keyDownListeners;
    public ObjectMap<String, ObjectMap<String, String>> textTables;
    /**
     * The outer key is the first path segment, given a prefix when it lacks one; the inner key is
     * the item's name.
     */
    public ObjectMap<String, ObjectMap<String, TreeNode>> nodesByName;
    public boolean layoutReady;
    public boolean needsPostLoad;

    public String defaultLanguage = StringDecryptor.decrypt("");

    /**
     * Zero pauses act and fx in frame(). keyUp switches it between 0 and 1.
     */
    protected int timeScale = 1;
    protected float elapsedTime = 0;

    public Scheduler scheduler = new Scheduler();

    public Scheduler effects = new Scheduler();

    public Settings settings = new Settings();

    private int designWidth = 540;
    private int designHeight = 960;

    public int getDesignWidth() { return designWidth; }

    public int getDesignHeight() { return designHeight; }

    private int loadRetries = 0;
    /**
     * Each message the bus delivers comes back through handleMessage.
     */
    public EventBus dispatcher = new EventBus(this::handleMessage);
    public ShaderPipeline renderer;
    public ShapeDrawer drawer;

    public ScalingViewport getViewportUnused;

    public InputRouter inputRouter;

    public Timeline animator;

    public Timeline fx;

    public Timeline overlay;

    public SoundSystem soundSystem;
    public SoundSystem audio, soundPlayer;

    public long lastFrameTime;

    /**
     * The camera is set up y-down, and the viewport starts stretched to the window until
     * updateViewport resizes it. animator also serves as eventPool, and soundSystem, audio and
     * soundPlayer all refer to one SoundSystem.
     */
    public FuiContext() {
        instance = this;
        this.stage = this;
        this.childrenByName = new ObjectMap<>();

        renderer = new ShaderPipeline();
        drawer = new ShapeDrawer();
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(true);
        viewport = new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), camera);
        renderer.setTransform(camera.combined);
        this.tweenManager = new TweenManager();
        this.inputRouter = new InputRouter();
        this.eventPool = this.animator = new Timeline();
        this.fx = new Timeline();
        this.overlay = new Timeline();
        this.soundSystem = this.audio = this.soundPlayer = new SoundSystem(this);
        this.lastFrameTime = System.currentTimeMillis();
        settings.load();
    }

    /**
     * Only queues loads; finishing or polling them is left to the caller. groupName must be a key
     * of config.groups, otherwise group is null and the first loop throws. dependencies and
     * collectionRefs are both treated as packs.
     */
    private void enqueueGroup(String groupName) {
        final Level config = this.config;
        AssetGroup group = config.groups.get(groupName);
        for (String i : group.dependencies) {
            enqueueAsset(i);
        }
        for (String i : group.collectionRefs) {
            enqueueAsset(i);
        }
        for (String i : group.collections) {
            assets.loadTexture(i);
        }
        for (String i : group.fontRefs) {
            assets.loadFont(i);
        }
        for (String sound : group.soundRefs) {
            assets.loadSound(StringDecryptor.decrypt(""), sound);
        }
        for (String i : group.textRefs) {
            assets.loadFile(i);
        }
        for (String music : group.soundTracks) {
            assets.loadMusic(music);
        }
        for (ActorSpec actor : group.actors) {
            assets.loadActor(actor, resources);
        }
    }

    /**
     * Registers the pack with resources and queues each texture, music and file that its asset set
     * lists.
     */
    private void enqueueAsset(String dependency) {
        AssetInfo pack = resources.loadPack(dependency);
        for (String i : pack.assetSet.textures) {
            assets.loadTexture(i);
        }
        for (String music : pack.assetSet.music) {
            assets.loadMusic(music);
        }
        for (String file : pack.assetSet.files) {
            assets.loadFile(file);
        }
    }

    /**
     * Looks up the widget by name when the swap runs, casts it to Screen, and uses no delay or
     * callback.
     */
    public void switchScreenByName(String name) {
        setScreenWithTransition(() -> {
            return (Screen) resources.createWidget(name);
        }, 0, null);
    }

    public void initInput() {
        inputRouter.attach(this);
    }

    /**
     * Reads the node table and the text tables, preferring the compressed file of each
     * and falling back to the plain one.
     */
    public void loadConfigFiles() {
        FileHandle file = Gdx.files.internal(StringDecryptor.decrypt(""));
        String object = null;
        if (file.exists()) {
            object = new String(Compression.inflate(file.readBytes()));
        }
        if (object == null) {
            file = Gdx.files.internal(StringDecryptor.decrypt(""));
            if (file.exists()) {
                object = file.readString();
            }
        }
        // With neither file present, an existing node table is kept or an empty one is made, and
        // textTables is not touched.
        if (object == null) {
            if (this.nodesByName == null) {
                this.nodesByName = new ObjectMap<>();
            }
            return;
        }

        JsonValue json = new JsonReader().parse(object);

        ObjectMap<String, ObjectMap<String, TreeNode>> nodes;
        nodes = new ObjectMap<>();

        for (JsonValue item = json.child; item != null; item = item.next) {
            // Splits one string field of the item into path segments; the first segment selects
            // which name map receives the node.
            String[] splitter = item.getString(StringDecryptor.decrypt("")).split(StringDecryptor.decrypt(""));
            if (!splitter[0].startsWith(StringDecryptor.decrypt(""))) {
                splitter[0] = StringDecryptor.decrypt("") + splitter[0];
            }
            ObjectMap<String, TreeNode> levelNodes = nodes.get(splitter[0]);
            if (levelNodes == null) {
                levelNodes = new ObjectMap<>();
                nodes.put(splitter[0], levelNodes);
            }
            String name = item.getString(StringDecryptor.decrypt(""));
            TreeNode node = levelNodes.get(name);
            if (node == null) {
                node = new TreeNode();
                levelNodes.put(name, node);
            }
            // A third segment with the expected prefix has its first six characters dropped and
            // the rest parsed as an integer child id. The item's fields then go onto a new child
            // node stored under that id, which replaces any earlier child with the same id. For a
            // segment of length 8, the id is read from its last two characters.
            if (splitter.length >= 3) {
                String id = splitter[2];
                if (id.startsWith(StringDecryptor.decrypt(""))) {
                    id = id.substring(6, id.length());
                    if (node.children == null) {
                        node.children = new IntMap<>();
                    }
                    TreeNode child = new TreeNode();
                    node.children.put(Integer.parseInt(id), child);
                    node = child;
                }
            }
            // Two reserved field names are skipped, one name is read as the integer id, and every
            // other field is stored as a string attribute.
            for (JsonValue v = item.child; v != null; v = v.next) {
                String key = v.name;
                if (key.equals(StringDecryptor.decrypt("")) || key.equals(StringDecryptor.decrypt(""))) {
                    // reserved keys are not stored on the node
                    continue;
                }
                if (key.equals(StringDecryptor.decrypt(""))) {
                    node.id = v.asInt();
                } else {
                    node.attributes.put(v.name, v.asString());
                }
            }
        }

        // The node table is replaced only after the whole file has been parsed.
        this.nodesByName = nodes;
        object = null;
        file = Gdx.files.internal(StringDecryptor.decrypt(""));
        if (file.exists()) {
            object = new String(Compression.inflate(file.readBytes()));
        }

        if (object == null) {
            file = Gdx.files.internal(StringDecryptor.decrypt(""));
            if (file.exists()) {
                object = file.readString();
            }
        }

        // Each top-level object becomes one text table named after it, mapping its field names to
        // string values; if neither text file exists, the previous tables remain.
        if (object != null) {
            json = new JsonReader().parse(object);
            ObjectMap<String, ObjectMap<String, String>> translations = new ObjectMap<>();
            for (JsonValue translation = json.child; translation != null; translation = translation.next) {
                ObjectMap<String, String> dict = new ObjectMap<>();
                for (JsonValue kv = translation.child; kv != null; kv = kv.next) {
                    dict.put(kv.name, kv.asString());
                }
                translations.put(translation.name, dict);
            }
            this.textTables = translations;
        }
    }

    /**
     * Runs once per rendered frame and does nothing after dispose.
     */
    public void frame() {
        if (disposed) {
            return;
        }
        instance = this;
        this.lastFrameTime = System.currentTimeMillis();
        float delta = Gdx.graphics.getDeltaTime();
        // The delta is kept in a small range. A negative value becomes 0.01 and a 0.2 s stall
        // becomes 0.05, so after a hitch the game runs slower instead of jumping ahead.
        if (delta < 0) {
            delta = 0.01f;
        }
        if (delta > 0.05f) {
            delta = 0.05f;
        }
        elapsedTime += delta;
        // Input routing and the effects scheduler run even while timeScale is 0.
        this.inputRouter.update(this, delta);
        effects.update(delta);
        // Reads timeScale into a local before act runs, so a tween that sets timeScale to 0 during
        // act still lets fx update this frame.
        int timeScale = this.timeScale;
        if (timeScale > 0) {
            act(delta);
        }
        updateColor();

        if (timeScale > 0) {
            if (resources != null) {
                fx.update(delta);
            }
        }
        renderer.begin2();
        if (this.enabled) {
            this.draw(this.renderer);
        }
        renderer.flush();
        // layoutReady stays true from updateViewport until the end of the next frame.
        layoutReady = false;
    }

    public void ensureDrawer() {
        if (this.drawer == null) {
            this.drawer = new ShapeDrawer();
        }
    }

    @Override
    public void dispose() {
        // Repeated calls return early; the input processor is cleared only if it is still this
        // context.
        if (disposed) {
            return;
        }
        disposed = true;
        if (Gdx.input.getInputProcessor() == this) {
            Gdx.input.setInputProcessor(null);
        }
        onDispose();
        keyDownListeners = null;
        keyUpListeners = null;
        scrollListeners = null;
        gestures = null;
        this.tweenManager.removeAll(this);
        this.clearChildren();

        if (renderer != null) {
            renderer.disposeAll();
            renderer = null;
        }
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Returns at once if the pack is already registered. Otherwise it queues the pack's textures,
     * music and files and blocks until the whole loader queue is finished.
     */
    public void loadScreen(String screenFactoryKey) {
        AssetInfo previous = this.resources.getPack(screenFactoryKey);
        if (previous != null) {
            return;
        }
        AssetInfo pack = this.resources.loadPack(screenFactoryKey);
        for (String i : pack.assetSet.textures) {
            this.assets.loadTexture(i);
        }
        for (String music : pack.assetSet.music) {
            this.assets.loadMusic(music);
        }
        for (String file : pack.assetSet.files) {
            this.assets.loadFile(file);
        }
        this.assets.finishLoading();
    }

    /**
     * Only the dependency packs are unloaded; the textures, fonts, sounds, texts, music and actors
     * listed directly in the group stay loaded. Packs that are not registered are skipped, and
     * each unloaded pack is removed so a later loadScreen loads it again.
     */
    public void unloadGroup(String groupName) {
        final Level config = this.config;
        AssetGroup group = config.groups.get(groupName);
        for (String dep : group.dependencies) {
            AssetInfo pack = this.resources.getPack(dep);
            if (pack == null) {
                continue;
            }
            for (String ii : pack.assetSet.textures) {
                this.assets.unload(ii);
            }
            for (String ii : pack.assetSet.music) {
                this.assets.unload(ii);
            }
            for (String ii : pack.assetSet.files) {
                this.assets.unload(ii);
            }
            this.resources.removePack(dep);
        }
    }

    public String getLanguage() {
        String lang = this.settings.language;
        // A null or empty saved language falls back to the Level default.
        if (lang == null || lang.isEmpty()) {
            return this.defaultLanguage;
        }
        else {
            return this.settings.language;
        }
    }

    // the font style of the current language
    public String getDefaultStyleName() { return getLanguage(); }

    @Override
    protected void notifySizeChanged() {
        if (currentScreen != null) {
            // Passes the new size to the current screen before the base class handles the change.
            currentScreen.setSizeLimited(getScaleXValue(), getScaleX());
        }
        super.notifySizeChanged();
    }

    /**
     * Runs in this order: input lock decay, scheduled tasks such as screen creation, queued
     * messages, tweens such as group loaders and delayed screen swaps, sound, update listeners,
     * then the animator once resources exist.
     */
    @Override
    public void act(float delta) {
        inputLockTime -= delta;
        if (inputLockTime < 0) {
            inputLockTime = 0;
        }

        scheduler.update(delta);
        dispatcher.flush();
        this.tweenManager.update(delta);
        this.soundSystem.update(delta);
        if (updateListeners != null) {
            for (int i = 0; i < updateListeners.size; i++) {
                updateListeners.items[i].update(delta);
            }
        }

        if (resources != null) {
            animator.update(delta);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        releaseResources();
    }

    /**
     * Tears down the current screen and all assets, then builds everything again from the stored
     * Level; setupResources reloads the main group, which selects the start screen again. config
     * must already have been set by start.
     */
    public void reload() {
        if (currentScreen != null) {
            currentScreen.dispose();
            currentScreen = null;
        }
        this.clearChildren();

        releaseResources();
        setupResources();
        updateViewport();
    }

    /**
     * The node and text tables are read before the loaders are built. Each loader module is added
     * before resources is created, and the widget factories are registered before the main group
     * loads. When the load completes, a non-empty startScreen name takes precedence over the start
     * factory.
     */
    public void setupResources() {
        loadConfigFiles();
        this.assets = new AssetLoader();
        for (int i = 0; i < this.config.pxLoaders.size; i++) {
            AssetLoader.Module loader = config.pxLoaders.get(i).create();
            this.assets.addLoader(loader);
        }

        resources = new FuiAssets(this);
        for (ObjectMap.Entry<String, FuiAssets.WidgetFactory> e : config.assetTypes) {
            resources.registerFactory(e.key, e.value);
        }
        loadGroup(config.mainScreen, (progress, all) -> {
            if (all) {
                if (config.startScreen != null && !config.startScreen.isEmpty()) {
                    switchScreenByName(config.startScreen);
                }
                else {
                    this.setScreen(config.start);
                }
            }
        });

    }

    public void releaseResources() {
        // A pending post-load step runs initPlatform and resets the flag, so the next system group
        // load sets it and calls ensureDrawer again.
        if (needsPostLoad) {
            this.initPlatform();
            needsPostLoad = false;
        }
        // Clearing the scheduler and cancelling tweens also drops pending screen swaps and
        // group-loader polls before assets and resources are disposed.
        this.scheduler.clear();
        this.cancelAllTweens();
        if (screenHolder != null) {
            screenHolder.dispose();
            screenHolder = null;
        }
        this.soundSystem.stopAll();
        if (assets != null) {
            assets.dispose();
            assets = null;
        }
        if (resources != null) {
            resources.dispose();
            resources = null;
        }
    }

    public Screen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Returns the same screen as getCurrentScreen.
     */
    public Screen getScene() { return getCurrentScreen(); }

    /**
     * Entry point after construction. A MeshSpriteBatch effect is added first, then the configured
     * effects in list order. The viewport is sized before start, so the screens created during
     * loading see the final size.
     */
    public void applyConfig(Level config) {
        startActor = config.startActor;
        defaultLanguage = config.defaultLanguage;
        actorSpecs = config.actors;
        designWidth = config.width;
        designHeight = config.height;
        renderer.addEffect(new MeshSpriteBatch());
        for (int i = 0; i < config.renderActions.size; i++) {
            renderer.addEffect(config.renderActions.get(i).create());
        }
        this.updateViewport();
        this.start(config);
        this.updateColor();
        this.layoutChildren();
    }

    /**
     * Returns false before resources exist or after dispose. Otherwise the first listener that
     * returns true stops the loop, and true is returned even when no listener handles the key.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (disposed || resources == null) {
            return false;
        }
        if (keyDownListeners != null) {
            for (int i = 0; i < keyDownListeners.size; i++) {
                if (keyDownListeners.items[i].onKeyDown(keycode)) {
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (disposed || resources == null) {
            return false;
        }
        // If a listener consumes the key, the debug keys below are skipped.
        if (keyUpListeners != null) {
            for (int i = 0; i < keyUpListeners.size; i++) {
                if (keyUpListeners.items[i].onKeyUp(keycode)) {
                    return true;
                }
            }
        }
        // Debug keys: single step, pause toggle, exit and reload.
        switch (keycode) {
            // When paused, sets the scale to 1 and queues a tween that sets it back to 0, so the
            // game advances by about one tween update.
            case 44:
                if (timeScale <= 0) {
                    timeScale = 1;
                }
                this.addTween(Tweens.run((t) -> {
                    timeScale = 0;
                }));
                break;
            case 48:
                timeScale = (timeScale > 0 ? 0 : 1);
                break;
            case 131:
                Gdx.app.exit();
                break;
            case Input.Keys.F5:
                reload();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Null until updateViewport has run.
     */
    public Rectangle getViewBounds() {
        return viewBounds;
    }

    /**
     * getScaleXValue() serves as the width and getScaleX() as the height here and in the three
     * getters below, matching the arguments updateViewport passes to setSizeLimited.
     */
    public float getViewportWidth() { return getScaleXValue(); }

    public float getViewportHeight() { return getScaleX(); }

    public float getViewWidth() { return getScaleXValue(); }

    public float getViewHeight() { return getScaleX(); }

    // used heap in MB
    public int getMemoryUsage() { return (int) (Gdx.app.getJavaHeap() >> 20); }

    /**
     * The Level is stored before setupResources, which reads it. The context becomes the input
     * processor only after loading has started, and onInput is an empty hook for subclasses.
     */
    protected void start(Level config) {
        this.config = config;
        setupResources();
        Gdx.input.setInputProcessor(this);
        onInput();
    }

    protected void onInput() {
    }

    /**
     * Returns the layout for the current window size. Only one mode value is recognised; any other
     * mode is replaced by the fallback mode.
     */
    public static ViewportSize computeLayout(String mode, int designWidth, int designHeight, boolean useIntegerZoom) {
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float designW = designWidth;
        float designH = designHeight;
        String fallbackMode = StringDecryptor.decrypt("");

        String adjustedMode;
        if (mode.equals(StringDecryptor.decrypt(""))) {
            // chooses the fitting axis by comparing screen and design aspect ratios
            boolean narrowerThanDesign = designH * screenWidth / screenHeight < designW;
            adjustedMode = narrowerThanDesign ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        } else {
            adjustedMode = fallbackMode;
        }

        ViewportSize result = computeLayoutSize(adjustedMode, screenWidth, screenHeight, designW, designH,
                useIntegerZoom);

        return result;
    }

    /**
     * Turns a mode and sizes into world size, view size and zoom. Without integer zoom, world and
     * view are both the screen divided by the scale and zoom stays 1. With integer zoom, the world
     * equals the screen and the view keeps the design aspect.
     */
    private static ViewportSize computeLayoutSize(String mode, float screenWidth, float screenHeight, float designW,
            float designH, boolean useIntegerZoom) {
        float scaleX, scaleY, scaleFactor;
        float finalWidth, finalHeight;

        scaleFactor = 1.0f;

        if (useIntegerZoom) {
            // the world keeps the screen size; the view size and zoom follow the design
            if (mode.equals(StringDecryptor.decrypt(""))) {
                // Integer-zoom example for the mode that scales by width: a 1080x1920 screen with
                // design width 540 gives a design height of 1920*540/1080 = 960 and a zoom of 2.
                designW = screenWidth * designH / screenHeight;
                scaleFactor = screenHeight / designH;
            } else if (mode.equals(StringDecryptor.decrypt(""))) {
                designH = screenHeight * designW / screenWidth;
                scaleFactor = screenWidth / designW;
            }
            finalWidth = screenWidth;
            finalHeight = screenHeight;
        } else {
            if (mode.equals(StringDecryptor.decrypt(""))) {
                // Example: a 1080x2400 screen with design height 960 gives a scale of 2.5 and a
                // world of 432x960. An unrecognised mode keeps a scale of 1, so the world equals
                // the screen.
                scaleX = scaleY = screenHeight / designH;
            } else if (mode.equals(StringDecryptor.decrypt(""))) {
                scaleX = scaleY = screenWidth / designW;
            } else {
                scaleX = scaleY = 1.0f;
            }

            float worldWidth = screenWidth / scaleX;
            float worldHeight = screenHeight / scaleY;

            finalWidth = worldWidth;
            finalHeight = worldHeight;
            designW = worldWidth;
            designH = worldHeight;
        }

        ViewportSize result = new ViewportSize();
        // Truncation drops fractions. A 2340-pixel height with design height 960 gives a scale of
        // 2.4375, so a 1080 width becomes 443.
        result.screenWidth = (int) screenWidth;
        result.screenHeight = (int) screenHeight;
        result.worldWidth = (int) finalWidth;
        result.worldHeight = (int) finalHeight;
        result.viewWidth = (int) designW;
        result.viewHeight = (int) designH;
        result.zoom = scaleFactor;

        return result;
    }

    /**
     * Removes by identity and does nothing when nothing was ever added; the other remove methods
     * below work the same way.
     */
    public void removeKeyDownListener(KeyDownListener listener) {
        if (keyDownListeners != null) {
            keyDownListeners.removeValue(listener, true);
        }
    }

    public void removeKeyUpListener(KeyUpListener listener) {
        if (keyUpListeners != null) {
            keyUpListeners.removeValue(listener, true);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        if (scrollListeners != null) {
            scrollListeners.removeValue(listener, true);
        }
    }

    public void removeUpdateListener(Updatable listener) {
        if (updateListeners != null) {
            updateListeners.removeValue(listener, true);
        }
    }

    /**
     * A group already marked loaded is finished at once, and the listener is called once with (1,
     * true). Otherwise a repeating tween polls the loader on each tween update and reports
     * progress.
     */
    public void loadGroup(String groupName, ProgressListener listener) {
        final Level config = this.config;
        AssetGroup group = config.groups.get(groupName);
        enqueueGroup(groupName);
        if (group.loaded) {
            this.assets.finishLoading();
            if (!this.needsPostLoad && group.system) {
                this.needsPostLoad = true;
                this.ensureDrawer();
            }
            listener.onProgress(1f, true);
        } else {
            this.loadRetries = 0;

            Tween loader = Tweens.run((t) -> {
                // Finished is sampled before update, so completion is reported only on a poll
                // where the queue was already empty at its start.
                boolean allFinished = this.assets.isFinished();
                try {
                    this.assets.update();
                } catch (Exception e) {
                    // A failed update re-queues the whole group while the failure count is 1 to 9;
                    // from the tenth failure on, it only prints the error.
                    loadRetries++;
                    if (loadRetries < 10) {
                        enqueueGroup(groupName);
                    }
                    e.printStackTrace();
                }
                float progress = assets.getProgress();
                // The first system group to finish sets needsPostLoad and reports 0.01 less
                // progress with all false, so completion is reported on the next poll. Later
                // groups skip this until releaseResources resets the flag.
                if (allFinished && !this.needsPostLoad && group.system) {
                    this.needsPostLoad = true;
                    allFinished = false;
                    progress -= 0.01f;
                    this.ensureDrawer();
                }

                if (allFinished) {
                    this.registerTween(t);
                }
                listener.onProgress(progress, allFinished);
            });
            loader.setRepeat(-1);
            this.addTween(loader);
        }
    }

    public void whenReady(String groupName, ProgressListener listener) { loadGroup(groupName, listener); }

    public void playSound(String name) { soundSystem.play(name); }

    public void onStart() {

    }

    /**
     * Swaps screens with no delay or callback.
     */
    public void setScreen(ScreenFactory screenFactory) {
        setScreenWithTransition(screenFactory, 0, null);
    }

    /**
     * After the delay, the old screen is disposed and its name entry removed. The new screen is
     * then built by a scheduler task, not inside the tween, and is sized, named, added and marked
     * for re-sorting before the callback receives it.
     */
    public void setScreenWithTransition(ScreenFactory screenFactory, float duration, ScreenCallback callback) {
        addTween(Tweens.delayedRun(duration, (tt) -> {
            if (currentScreen != null) {
                currentScreen.dispose();
                currentScreen = null;
                this.childrenByName.remove(StringDecryptor.decrypt(""));
            }
            this.scheduler.schedule(0, () -> {
                Screen screen = screenFactory.create();
                currentScreen = screen;
                this.childrenByName.put(StringDecryptor.decrypt(""), screen);
                currentScreen.setSizeLimited(this.getScaleXValue(), this.getScaleX());
                this.addChildNode(currentScreen);
                this.sortDirty = true;

                if (callback != null) {
                    callback.onReady(screen);
                }
            });
        }));
    }

    /**
     * The array is created on first use, and duplicates are kept. Returning the listener lets the
     * caller store it for removal; the other add methods below work the same way.
     */
    public KeyDownListener addKeyDownListener(KeyDownListener listener) {
        if (keyDownListeners == null) {
            keyDownListeners = new Array<>(KeyDownListener.class);
        }
        keyDownListeners.add(listener);
        return listener;
    }

    public KeyUpListener addKeyUpListener(KeyUpListener listener) {
        if (keyUpListeners == null) {
            keyUpListeners = new Array<>(KeyUpListener.class);
        }
        keyUpListeners.add(listener);
        return listener;
    }

    public ScrollListener addScrollListener(ScrollListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new Array<>(ScrollListener.class);
        }
        scrollListeners.add(listener);
        return listener;
    }

    public void postEvent(Object payload) {
        dispatcher.removeAll(payload);
    }

    /**
     * Called by the dispatcher. A Runnable payload is run, an EventHandler receives the filtered
     * arguments, and any other payload is ignored.
     */
    protected void handleMessage(int totalHandled, Object payload, Object[] filtered) {
        if (payload instanceof Runnable) {
            ((Runnable) payload).run();
        } else if (payload instanceof EventHandler) {
            ((EventHandler) payload).handle(filtered);
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (disposed) {
            return false;
        }
        if (gestures != null)
            gestures.touchUp(screenX, screenY, pointer, button);
        return inputRouter.touchUp(viewport, this, screenX, screenY, pointer, button);

    }

    public Updatable addUpdateListener(Updatable updatable) {
        if (updateListeners == null) {
            updateListeners = new Array<>(Updatable.class);
        }
        updateListeners.add(updatable);
        return updatable;
    }

    public void initPlatform() {
    }

    /**
     * Acts only when the language changes: the overlay timeline is cleared and the settings are
     * saved. Passing the same language does nothing.
     */
    public void setLanguage(String language) {
        String old = settings.language;
        if (old == null || !old.equals(language)) {
            settings.language = language;
            overlay.clear();
            settings.save();
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (disposed) {
            return false;
        }
        if (inputLockTime > 0) {
            return false;
        }
        if (gestures != null)
            gestures.touchDown(screenX, screenY, pointer, button);
        // Touch coordinates go to the router together with the viewport.
        boolean result = inputRouter.touchDown(viewport, this, screenX, screenY, pointer, button);
        return result;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (disposed) {
            return false;
        }
        if (gestures != null)
            gestures.touchDragged(screenX, screenY, pointer);
        return inputRouter.touchDragged(viewport, this, screenX, screenY, pointer);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // The vertical amount is negated and truncated, so -1.0 becomes 1 and 0.5 becomes 0. Every
        // listener is called whatever it returns, and the event is reported as unhandled.
        if (scrollListeners != null) {
            for (int i = 0; i < scrollListeners.size; i++) {
                scrollListeners.items[i].onScroll((int) -amountY);
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        // Reports every typed character as handled.
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Computes the layout without integer zoom, so the view size equals the world size and the
     * zoom is 1. The viewport is resized with its camera centred, the renderer takes the new
     * transform, and then this node, its uniform size and viewBounds are updated and layoutReady
     * is set.
     */
    public void updateViewport() {
        ViewportSize layout = computeLayout(StringDecryptor.decrypt(""), designWidth, designHeight, false);
        viewport.setWorldSize(layout.worldWidth, layout.worldHeight);
        viewport.update(layout.screenWidth, layout.screenHeight, true);
        renderer.setTransform(viewport.getCamera().combined);
        viewport.getCamera().update();
        int screenWidth = layout.screenWidth;
        int screenHeight = layout.screenHeight;
        this.setSizeLimited(layout.viewWidth, layout.viewHeight);
        this.setUniformSize(layout.zoom);
        this.layoutReady = true;
        this.viewBounds = new Rectangle(0, 0, this.getScaleXValue(), this.getScaleX());
    }

}
