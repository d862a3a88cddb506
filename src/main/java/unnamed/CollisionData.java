/*
 * Per-fixture user data for Box2D contacts. It holds a tag, a type number and sensor, touching and
 * success flags, plus four empty contact callbacks that subclasses can override to react at each
 * contact phase.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class CollisionData {
    public boolean sensor = false;
    boolean touching = false;
    boolean success = false;
    public int type;
    public String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * An untagged object matches nothing, a null argument included.
     */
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

    // whether the last hit on this fixture counted as a success (hole: icon matched; star: the active star)
    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The four hooks do nothing here; each receives the contact, a CollisionData argument and both
     * fixtures.
     */
    public void onPreSolve(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
    }

    public void onPostSolve(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
    }

    public void onEnd(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
    }

    public void onBegin(Contact contact, CollisionData tag, Fixture currentFixture, Fixture contactFixture) {
    }
}
