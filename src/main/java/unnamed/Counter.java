/*
 * Exposes a settable count next to a separate read-only total.
 */
package unnamed;

public interface Counter {
    int getCount();

    void setCount(int count);

    int getTotal();
}
