/*
 * Activity configuration keyed by string. Each ItemMeta holds an id, a title, reward and collect
 * integers, and a card string.
 */
package com.welnoTra;

import com.badlogic.gdx.utils.ObjectMap;

public class ActivePzd {
    //id(活动Id),title(标题),config(配置),rewardVal(奖金),collectVal(归集),cardStr(卡密)
    public static class ItemMeta {
        public int id;
        public String title;
        public int rewardVal;
        public int collectVal;
        public String cardStr;
    }

    public ObjectMap<String, ItemMeta> config = new ObjectMap<>();
}
