package unnamed;

public interface Action {
    /**
     * Execute the action.
     */
    void run();
}
