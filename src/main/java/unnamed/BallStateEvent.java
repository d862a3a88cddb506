/*
 * Collision data with a pending flag that starts true and is changed through setPending.
 */
package unnamed;

public class BallStateEvent extends CollisionData {
    public boolean pending = true;

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
