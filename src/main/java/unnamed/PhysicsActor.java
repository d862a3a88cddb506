/*
 * Drives a scene actor backed by a kinematic Box2D body whose rotation follows a target angle in
 * degrees. onLayout must run before the body is used: it resolves the stage, the game context and
 * the BallDropScreen, creates the body, and tags its fixtures with shared contact data. Each act
 * call then sets the angular velocity that brings the body to targetAngle within that step, and
 * copies the body angle into the actor's rotation. playSpin and tweenToTarget both add value
 * tweens that write targetAngle. onDispose destroys the body through the scene's physics.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class PhysicsActor extends com.bridedex.SceneNode {
    private com.telmelio.game.GameContext gameContext;
    private com.telmelio.game.AdManager screen;
    public Body body;
    private BallDropScreen scene;

    private ContactUserData contactData = new ContactUserData();

    private boolean busy = false;
    private float fromAngle;
    private float targetAngle;
    {
        fromAngle = -30.0F;
        targetAngle = -30.0F;

    }

    public void tweenToTarget() {

        addAction(com.zaldarel.tween.Tweens.sequence(new com.zaldarel.tween.Tween[]{
                com.zaldarel.tween.Tweens.value(0.04F, 60.0F, fromAngle,
                        (angle) ->
                        {
                            this.targetAngle = angle;
                        }),
                com.zaldarel.tween.Tweens.run(() -> {
                    this.busy = false;
                })
        }));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (body != null) {
            float angle = body.getAngle();
            // turn the body towards the target angle (degrees) within this step
            float angularVelocity = (targetAngle * MathUtils.degreesToRadians - angle) / delta;
            body.setAngularVelocity(angularVelocity);
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }
    }


    void playSpin() {
        // busy is set here and cleared only by the final step of tweenToTarget's sequence, so
        // further calls are ignored until that sequence finishes.
        if (busy)
            return;
        busy = true;
        addAction(com.zaldarel.tween.Tweens.value(0.04f, fromAngle, 60.0f, (angle) -> {
            targetAngle = angle;
        }));

        scene.showMessage(StringDecryptor.decrypt("") + MathUtils.random(1, 2));
    }

    @Override
    protected void onEnter(com.bridedex.LevelData levelData) {
        com.bridedex.TileRect[] pins = levelData.items;
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        // Nulling body after destroying it stops act from driving a body that no longer exists.
        if (body != null) {
            scene.physics.destroyBody(body);
            body = null;
        }
    }

    @Override
    protected void onLayout() {
        super.onLayout();
        fireFocusEvent();
        screen = (com.telmelio.game.AdManager) stage;
        gameContext = screen.gameContext;
        scene = (BallDropScreen) stage.findByPath(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});

        body = scene.physics.createKinematicBody(getOriginX() + 142F, getOriginY() + 28F);
        FixtureDef def = new FixtureDef();
        def.restitution = 0.6F;
        def.friction = 0.5F;
        // Every fixture shares the single contactData instance. Its tag therefore ends up as the
        // last cfg passed in, while type 11 is set on each call.
        scene.physics.buildFixtures(gameContext.ballController.getWorldShape(), body, def, (fix, cfg,i,j) -> {
            contactData.setTag(cfg);
            contactData.type = 11;
            fix.setUserData(contactData);
        });
    }

    public class ContactUserData extends CollisionData {
    }
}
