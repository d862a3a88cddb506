package unnamed;

import com.bridedex.SceneNode;

/**
 * 商店界面控件，由 PinBallGame 注册的控件工厂创建
 */
public class ShopScreen extends SceneNode {
}
