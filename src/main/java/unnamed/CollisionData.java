package unnamed;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class CollisionData {
    public boolean sensor = false;
    boolean touching = false;
    public int type;
    public String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean hasTag(String checkTag) {
        if (this.tag == null) {
            return false;
        }
        return this.tag.equals(checkTag);
    }

    public void setTouching(boolean value) {
        this.touching = value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSensor(boolean isSensor) {
        this.sensor = isSensor;
    }

    public boolean isSensor() {
        return this.sensor;
    }

    public void onContactStarted(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
    }

    public void onContactEnded(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
    }

    public void preSolve(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
    }

    public void postSolve(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
    }
}
