/*
 * Scene node tied to a kinematic Box2D body whose rotation is steered toward a tweened target
 * angle. onStart finds the ball-drop screen, creates the body 35 and 28 units from the node origin
 * and builds fixtures from the ball controller's back-world shape. bounce tweens the target from
 * 30 to -60 degrees and posts a message, and it is ignored while the bouncing flag is set; only
 * the closing action of wobble clears that flag.
 */
package unnamed;

import com.bridedex.LevelData;
import com.bridedex.TileRect;
import com.bridedex.SceneNode;
import com.zaldarel.tween.Tween;
import com.zaldarel.tween.Tweens;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.telmelio.game.AdManager;
import com.telmelio.game.GameContext;

public class PhysicsBall extends SceneNode {

  private GameContext gameContext;
  private AdManager activity;
  private BallDropScreen scene;
  public class ContactData extends CollisionData {}
  private ContactData contactData = new ContactData();

  private boolean bouncing = false;
  private float angleDegrees = 30;

  public void wobble() {
    addTween(Tweens.sequence(new Tween[] {
        Tweens.lerp(0.04f, -60, 30, angle -> angleDegrees = angle),
        Tweens.action(() -> bouncing = false)
    }));
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    if (body != null) {
      float currentAngle = body.getAngle();
      float targetAngle = angleDegrees * MathUtils.degreesToRadians;
      float difference = (targetAngle - currentAngle);
      // The remaining angle divided by the frame time closes the gap in one step; for example, 0
      // to 30 degrees (0.524 rad) at a delta of 1/60 gives about 31.4 rad/s.
      float velocity = difference / delta;

      // Применяем угловую скорость
      body.setAngularVelocity(velocity);
      setRotation(body.getAngle() * MathUtils.radiansToDegrees);
    }
  }

  void bounce() {
    if (bouncing) {
      return;
    }
    bouncing = true;
    addTween(Tweens.lerp(0.04f, 30, -60, angle -> angleDegrees = angle));
    scene.showMessage(StringDecryptor.decrypt("") + MathUtils.random(1, 2));
  }

  @Override
  protected void onEnter(LevelData previousScreen) {
    TileRect[] sequence = previousScreen.items;
  }

  @Override
  protected void onDispose() {
    super.onDispose();
    if (body != null) {
      scene.physics.destroyBody(body);
      body = null;
    }
  }

  public Body body;

  @Override
  protected void onStart() {
    super.onStart();
    fireFocusEvent();
    SceneNode root = this.stage;
    activity = (AdManager) root;
    gameContext = activity.gameContext;
    scene = (BallDropScreen) root.findByPath(new String[] {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
    body = scene.physics.createKinematicBody(
        getOriginX() + 35, getOriginY() + 28
    );
    body.setBullet(true);
    FixtureDef myFixtureDef = new FixtureDef();
    myFixtureDef.restitution = 0.6f; // Упругий отскок
    myFixtureDef.friction = 0.5f;    // Трение
    scene.physics.buildFixtures(gameContext.ballController.getBackWorldShape(), body, myFixtureDef, (fixture, tag, type, filter) -> {
      // Every fixture shares the single contactData object, so its tag and type hold whatever the
      // last callback set.
      contactData.setTag(tag);
      contactData.setType(type);
      fixture.setUserData(contactData);
    });
  }


}
