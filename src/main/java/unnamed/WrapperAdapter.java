/*
 * Adds nothing to AdDisplayController; it only passes the AdPositionController to the superclass.
 */
package unnamed;

public class WrapperAdapter extends AdDisplayController {
    public WrapperAdapter(AdPositionController context) {
        super(context);
    }
}
