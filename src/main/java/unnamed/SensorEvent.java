package unnamed;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

// An animated sensor (hit type 7). A turntable hit switches it on (setTouching), after which it only lets
// balls through upwards. Each time a ball leaves it, the next pass plays the other animation.
public class SensorEvent extends CollisionData {
    boolean entering = true;

    public boolean isActive() {
        return touching;
    }

    public boolean isEntering() {
        return entering;
    }

    @Override
    public void onEnd(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
        entering = !entering;
    }
}
