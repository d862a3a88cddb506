/*
 * The fields are package-private, so only classes in this package can read or set them.
 */
package unnamed;

/**
 * AdStyle 的背景：颜色或图片资源
 */
public class Background {
    int color;
    int drawableRes;
}
