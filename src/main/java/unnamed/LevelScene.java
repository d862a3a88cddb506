/*
 * Runs a fixed chain of guided levels in the scene graph. The constructor builds a table that maps
 * each id from 1001 to 1005 to the next id. setLevel shows that level's nodes, places a panel,
 * updates hints and, half a second later on the Scheduler, marks the level ready. Once the level
 * is ready, a touch reaching start() advances the chain through reloadLevel. Id 0 ends the chain:
 * finishLevel notifies the BallDropScreen and disposes the scene. onLayout installs a resize
 * listener that re-fits the scene and its hints, and onDispose removes it.
 */
package unnamed;

import com.bridedex.Action;
import com.bridedex.SceneNode;
import com.bridedex.Scheduler;
import com.bridedex.TouchEvent;
import com.bridedex.TypingLabel;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntMap;
import com.telmelio.game.AdManager;

public class LevelScene extends SceneNode implements Action {

    private SceneNode levelGroup;
    private SceneNode levelRoot;

    /**
     * Cleared on every level change and set again by the timer 0.5 s later, so touches during the
     * fade-in cannot skip a level.
     */
    private boolean levelReady;
    /**
     * When true, level tracking and guide-step updates are skipped, and the tutorial label's
     * listener can end the scene.
     */
    private boolean tutorialMode;

    /**
     * 0 means no level yet or finished. setLevel returns early when asked for the id it already
     * holds.
     */
    private int levelId;

    private LevelConfig currentLevel;
    private SizeListener resizeListener;

    private SceneNode currentPanel;
    private SceneNode blockingActor;

    /**
     * Advanced only from act(float), so scheduled tasks run on the scene's update ticks.
     */
    private Scheduler timer = new Scheduler();
    private IntMap<LevelConfig> levels = new IntMap<LevelConfig>();

    public  void setTutorialMode(boolean tutorialMode) {
        this.tutorialMode = tutorialMode;
    }

    public LevelScene() {

        //key: level id. value: next level id
        levels.put(1001, new LevelConfig(1002, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 1001));
        levels.put(1002, new LevelConfig(1003, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 1001));
        levels.put(1003, new LevelConfig(1004, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 1001));
        levels.put(1004, new LevelConfig(1005, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 1001));
        // 1005 chains to 0, which setLevel treats as the end of the sequence. Every entry uses
        // group 1001.
        levels.put(1005, new LevelConfig(0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 1001));
    }

    /**
     * Hides the current panel for each known level. Only on 1005 does it also move a marker node:
     * the marker goes to the point parentToLocal returns for a stage anchor, shifted by (-16,
     * -24).
     */
    private void updateHints() {

        if (currentPanel != null) {

            if (levelId == 1001) {

                currentPanel.setEnabled(false);
            } else if (levelId == 1002) {

                currentPanel.setEnabled(false);
            } else if (levelId == 1003) {

                currentPanel.setEnabled(false);
            } else if (levelId == 1004) {

                currentPanel.setEnabled(false);
            } else if (levelId == 1005) {

                SceneNode anchor = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
                Vector2 anchorPos = stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}).parentToLocal(anchor);

                SceneNode marker = levelGroup.findByPath(new String[]{StringDecryptor.decrypt("")});
                marker.setPositionVec(anchorPos.add(-16, -24));

                currentPanel.setEnabled(false);
            }

        }

    }

    /**
     * Advances to the current config's nextLevelId. It does nothing before the first setLevel or
     * after the chain has ended at id 0.
     */
    private void reloadLevel() {

        if (levelId != 0 && currentLevel != null) {
            setLevel(currentLevel.nextLevelId);
        }

    }

    private void finishLevel() {

        // The cast requires that the node at this path is a BallDropScreen. checkShotAssist(true)
        // runs before the scene disposes itself.
        BallDropScreen game = (BallDropScreen)stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        game.checkShotAssist(true);

        dispose();
    }


    /**
     * Replaces any existing panel with one chosen by layout. Values 1 to 3 pick fixed paths. Value
     * 0 picks another path when y is below a quarter of stage.getScaleX(), and otherwise the
     * default path is used. The panel is placed at (x, y), set to min 0 and faded to 1 over 0.3 s.
     */
    private void showPanel(int layout, float x, float y) {

        if (currentPanel != null) {

            currentPanel.dispose();
            currentPanel = null;
        }

        String panelPath = StringDecryptor.decrypt("");

        if (layout == 1) {
            panelPath = StringDecryptor.decrypt("");
        }
        else if (layout == 2) {
            panelPath = StringDecryptor.decrypt("");
        }
        else if (layout == 3) {
            panelPath = StringDecryptor.decrypt("");
        }
        else if (layout == 0 && y < stage.getScaleX() * 0.25f) {
            panelPath = StringDecryptor.decrypt("");
        }

        SceneNode panel = findOrCreateChild(panelPath);
        panel.setPositionXY(x, y);
        currentPanel = panel;

        panel.setMin(0f);
        panel.getActionQueue(Tweens.fadeTo(0.3f, 1f));

    }

    public SceneNode getLevelRoot() {
        return levelRoot;
    }

    /**
     * Only the reference is dropped. setLevel sets levelRoot only while levelGroup is null, so
     * after this call layoutLevelRoot keeps returning early.
     */
    public void clearFrame() {
        levelRoot = null;
    }

    @Override
    public void act(TouchEvent e) {

    }

    /**
     * The level advance is checked before the blockingActor hit test, so a touch that returns
     * false can still advance the level.
     */
    @Override
    public boolean start(TouchEvent inputEvent) {

        if (levelReady && !timer.isScheduled(StringDecryptor.decrypt(""))) {
            reloadLevel();
        }

        if (blockingActor != null && blockingActor.hitTest(inputEvent.stageX, inputEvent.stageY)) {
            return false;
        }

        return true;
    }

    @Override
    public void onUpdate(TouchEvent inputEvent) {

    }

    @Override
    public void reset(TouchEvent inputEvent) {

    }

    /**
     * super.act runs before timer.update, so the levelReady task fires inside the scene's own
     * tick.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        timer.update(delta);
    }

    void layoutLevelRoot() {

        if (levelRoot == null) {
            return;
        }

        // Only this wrapper child is sized to the stage and made full screen. If the child is
        // missing, nothing happens.
        SceneNode rootWrapper = levelRoot.findByPath(new String[]{StringDecryptor.decrypt("")});

        if (rootWrapper != null) {

            rootWrapper.setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
            rootWrapper.setFullScreen(true);
        }
    }

    /**
     * Removing the listener keeps stage resizes from reaching a disposed scene. Nulling it makes a
     * second dispose skip the removal.
     */
    @Override
    protected void onDispose() {
        super.onDispose();

        if (resizeListener != null) {
            stage.removeSizeListener(resizeListener);
            resizeListener = null;
        }
    }

    /**
     * Sizes the scene to the stage, sets z-index 1001, adds itself as an Action whose
     * start(TouchEvent) drives level advance, then registers for resizes.
     */
    @Override
    protected void onLayout() {
        super.onLayout();

        setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
        setZIndex(1001);
        addAction(this);
        fireFocusEvent();

        // Each resize re-fits the scene and reruns updateHints, so on 1005 the marker follows its
        // anchor.
        SizeListener listener = object -> {
            setSizeLimited(stage.getScaleXValue(), stage.getScaleX());
            updateHints();
        };

        stage.addSizeListener(listener);
        resizeListener = listener;
    }

    /**
     * Asking for the current id does nothing. Any other id hides the previous group and panel
     * before anything else changes.
     */
    public void setLevel(int id) {

        if (levelId == id) return;
        this.levelId = id;
        levelReady = false;

        if (levelGroup != null) {
            levelGroup.isActive();
            levelGroup.setEnabled(false);

            if (levelGroup.getParent() != null)
                levelGroup.getParent().setEnabled(false);
        }

        if (currentPanel != null) {
            currentPanel.dispose();
            currentPanel = null;
        }

        // Id 0 ends the sequence. Outside tutorial mode the guide step resets to (0, 0), then
        // finishLevel disposes the scene.
        if (levelId == 0) {

            if (!tutorialMode) {
                AdManager adManager = (AdManager)stage;
                adManager.gameContext.ballController.setGuideStep(0, 0);
            }

            finishLevel();
            return;
        }

        // levels.get gives null for ids missing from the table, and currentLevel is dereferenced
        // below, so setLevel needs an id from 1001 to 1005 or 0.
        currentLevel = levels.get(id);

        if (!tutorialMode) {

            ((AdManager) stage).tracker.trackLevelStarted(id);

            AdManager adManager = (AdManager)stage;
            adManager.gameContext.ballController.setGuideStep(currentLevel.groupId, id);
        }

        // The level group is built on the first setLevel only. Later calls reuse it and skip
        // layout and the tutorial-label setup.
        if (levelGroup == null) {
            levelGroup = findOrCreateChild(StringDecryptor.decrypt(""));
            levelRoot = levelGroup.findByPath(new String[]{StringDecryptor.decrypt("")});

            //update level layout
            layoutLevelRoot();

            levelGroup.setSizeLimited(getScaleXValue(), getScaleX());

            if (tutorialMode) {

                TypingLabel label = (TypingLabel) levelGroup.findByPath(new String[]{StringDecryptor.decrypt("")});

                label.addListener(node -> {

                    // tutorialMode is read again when the listener fires, so turning tutorial mode
                    // off after setup also resets the guide step.
                    if (!tutorialMode) {

                        AdManager adManager = (AdManager) stage;
                        adManager.gameContext.ballController.setGuideStep(0, 0);
                    }

                    finishLevel();
                });

                levelGroup.findByPath(new String[]{StringDecryptor.decrypt("")}).setEnabled(true);
            }
            else levelGroup.findByPath(new String[]{StringDecryptor.decrypt("")}).setEnabled(false);

        }

        levelGroup.setEnabled(true);

        SceneNode firstItem = levelGroup.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        SceneNode secondItem = levelGroup.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});

        firstItem.setEnabled(false);
        secondItem.setEnabled(false);


        levelGroup.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}).setEnabled(true);
        // level nodes are numbered from the id's offset above 1000
        int index = id - 1000;
        // For id 1003 the index is 3, appended to a path prefix to find that level's node, which
        // then fades in over 0.7 s.
        SceneNode level = levelGroup.findByPath(new String[]{StringDecryptor.decrypt("") + index});
        level.setMin(0f);
        level.getActionQueue(Tweens.fadeTo(0.7f, 1f));

        // Only levels of one type set a spawn point. spawnX and spawnY are passed on as strings.
        if (currentLevel.type.equals(StringDecryptor.decrypt(""))) {

            levelGroup.actionQueue.setSpawnPoint(currentLevel.spawnX, currentLevel.spawnY);
        }

        // Level 1005 uses panel layout 3 and the others use layout 0, each centred at half the
        // scene's size values. For layout 0, showPanel compares that half against a quarter of the
        // stage's getScaleX.
        if (levelId == 1005) showPanel(3, getScaleXValue() * 0.5f, getScaleX() * 0.5f);
        else showPanel(0, getScaleXValue() * 0.5f, getScaleX() * 0.5f);

        updateHints();

        timer.schedule(0.5f, () -> levelReady = true);
    }

    /**
     * Non-static inner class, so each config keeps a reference to its LevelScene. spawnX and
     * spawnY stay strings.
     */
    public class LevelConfig {

        public int nextLevelId;
        public String spawnX;
        public String spawnY;
        public String type;
        public int groupId;

        public LevelConfig(int nextLevelId, String levelName, String type, String spawnX, String spawnY, int groupId) {
            this.nextLevelId = nextLevelId;
            this.type = type;
            this.spawnX = spawnX;
            this.spawnY = spawnY;
            this.groupId = groupId;
        }
    }

}
