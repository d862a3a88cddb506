package unnamed;

public class WrapperAdapter extends AdDisplayController {
    public WrapperAdapter(HostActivity context) {
        super(context);
    }
}
