/*
 * Tag-backed collision data that pulls a base level and an optional bonus level out of a
 * separator-delimited tag, and writes the bonus level back out with the same separator.
 */
package unnamed;

public class BonusInfo extends CollisionData {
    public int bonusLevel = 0;
    public boolean hasBonus(){
        return bonusLevel > 0;
    }
    @Override
    public void setTag(String tag){
        super.setTag(tag);
        // Splits the stored tag rather than the argument; it needs at least three fields, e.g.
        // four fields "a", "1", "5", "2" give baseLevel 5 and bonusLevel 2, while fewer fields or
        // non-numeric parts throw.
        String[] keys = this.tag.split(StringDecryptor.decrypt("GQ=="));
        int type = Integer.parseInt(keys[1]);
        baseLevel = Integer.parseInt(keys[2]);
        if(keys.length > 3){
            bonusLevel = Integer.parseInt(keys[3]);
        }
    }
    public boolean isBonusLevel(int level){
        if(level <= 0){
            return false;
        }
        return bonusLevel == level;
    }
    /**
     * Returns an empty string when there is no bonus, otherwise the separator followed by the
     * level, matching the trailing field setTag reads.
     */
    public String serializeBonus(){
        if(bonusLevel <= 0){
            return "";
        }
        return StringDecryptor.decrypt("GQ==")+bonusLevel;
    }
    public int baseLevel;
}
