package unnamed;

import com.bridedex.SceneNode;

/**
 * 选关界面控件，由 PinBallGame 注册的控件工厂创建
 */
public class LevelSelectScreen extends SceneNode {
}
