/*
 * beginAim resets the hold timer and takes focus, act adds frame time while aiming, and releaseAim
 * turns the held time into a launch speed.
 */
package unnamed;

import com.bridedex.SceneNode;
import com.badlogic.gdx.math.Vector2;

/**
 * 弹珠发射器：按下开始蓄力，松开把停在发射器上方的球沿发射道打上去，按得越久打得越快
 */
public class BallShooter extends SceneNode {
    private boolean aiming;
    private float pullTime;

    public void beginAim() {
        aiming = true;
        pullTime = 0;
        fireFocusEvent();
    }

    @Override
    public void act(float dt) {
        if (aiming) pullTime += dt;
    }

    public void releaseAim() {
        if (!aiming) return;
        aiming = false;
        releaseFocusEvent();
        BallDropScreen screen = (BallDropScreen) stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
        Vector2 left = screen.pointOf(this, 0, 0);
        Vector2 right = screen.pointOf(this, 1, 0);
        // 蓄力 1 秒打满
        float speed = 3000 + 3000 * Math.min(pullTime, 1f);
        for (BallActor actor : screen.getBalls()) {
            Vector2 p = actor.ball.getPosition();
            // A ball qualifies when its physics x, scaled by 100 to screen points, lies between
            // the launcher's edge points and its scaled y is no greater than the edge's y.
            if (p.x * 100 >= left.x && p.x * 100 <= right.x && p.y * 100 <= left.y) {
                // Speed runs from 3000 to 6000: a 0.5 s hold gives 4500, and any hold of 1 s or
                // more gives 6000.
                actor.setBallVelocity(0, -speed);
            }
        }
    }
}
