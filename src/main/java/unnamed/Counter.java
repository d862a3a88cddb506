package unnamed;

public interface Counter {
    int getCount();

    void setCount(int i);

    int getTotal();
}
