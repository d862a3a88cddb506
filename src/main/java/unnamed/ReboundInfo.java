package unnamed;

// A rebound pad (hit type 4). Tag "_"-split like BonusInfo: prefix, pad index[, level].
public class ReboundInfo extends CollisionData {
    public int index;
    public int level = 0;

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
        String[] keys = this.tag.split(StringDecryptor.decrypt("GQ=="));
        index = Integer.parseInt(keys[1]);
        if (keys.length > 2) {
            level = Integer.parseInt(keys[2]);
        }
    }
}
