/*
 * Scene node that, once started, holds the pillar body from BallDropScreen's physics and switches
 * it on or off with setActive.
 */
package unnamed;

import com.bridedex.SceneNode;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * 球台目标板控件，由 PinBallGame 注册的控件工厂创建
 * 回弹道具的弹射柱在自己的刚体上，道具开关时只启用或停用这个刚体
 */
public class GoalBoard extends SceneNode {
    public Body body;

    @Override
    protected void onStart() {
        super.onStart();
        BallDropScreen screen = (BallDropScreen) stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        body = screen.physics.getPillarBody();
    }

    /**
     * Works only after onStart has set body; it also queues an action chosen by the new state.
     */
    public void setActive(boolean active) {
        body.setActive(active);
        actionQueue.set(StringDecryptor.decrypt(""), StringDecryptor.decrypt(active ? "" : ""));
    }
}
