package unnamed;

import com.bridedex.SceneNode;

/**
 * 排行界面控件，由 PinBallGame 注册的控件工厂创建
 */
public class RankScreen extends SceneNode {
}
