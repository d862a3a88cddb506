/*
 * Single-method callback that receives a width and height pair.
 */
package unnamed;

public interface DimensionCallback {
  void onSizeReady(int width, int height);
}
