package unnamed;

// A hole on the board (hit type 1). Tag "_"-split like BonusInfo: prefix, hole index.
public class HoleInfo extends CollisionData {
    public int index;

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
        String[] keys = this.tag.split(StringDecryptor.decrypt("GQ=="));
        index = Integer.parseInt(keys[1]);
    }

    // the shape's isInternal flag, which PhysicsWorld stores as the sensor flag
    public boolean isSpecial() {
        return isSensor();
    }
}
