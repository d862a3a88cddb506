/*
 * Implements ViewTreeTraverser without walking the view it is given. Instead it gathers the
 * distinct root views behind every shown ad session view and passes each to the visitor along with
 * the wrapped delegate. Its own view info is a placeholder that ViewInfoFactory builds from zeros.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

/**
 * 收集多个根视图，按照层级从底到顶排列
 */
public class RootViewCollector implements ViewTreeTraverser {
    private final ViewTreeTraverser delegate;

    public RootViewCollector(ViewTreeTraverser delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject getViewInfo(View view) {
        return ViewInfoFactory.create(0, 0, 0, 0);
    }

    @NonNull
    ArrayList<View> collectRootViews() {
        ArrayList<View> roots = new ArrayList<View>();
        // With no registry instance the list stays empty, so traverse visits nothing.
        AdSessionRegistry instance = AdSessionRegistry.getInstance();

        if (instance != null) {
            Collection<com.iab.omid.library.inmobi.adsession.Lw046> sessions = instance.getSessions();
            // IdentityHashMap compares by reference, so a root shared by several session views is
            // added once. The constructor argument only sizes the map.
            IdentityHashMap<View, View> seen = new IdentityHashMap<View, View>(2 * sessions.size() + 3);

            for (com.iab.omid.library.inmobi.adsession.Lw046 session : sessions) {
                View view = session.a8();

                if (view != null && ViewUtil.isShown(view)) {
                    View root = view.getRootView();

                    if (root != null && !seen.containsKey(root)) {
                        seen.put(root, root);
                        float elevation = ViewUtil.getElevation(root);
                        int pos = roots.size();

                        // An insertion sort by elevation that steps left past higher roots,
                        // keeping the list ascending. Equal elevations stay in arrival order. For
                        // example, with elevations 0 and 4 already present, a new root at 2 lands
                        // between them.
                        while (pos > 0 && ViewUtil.getElevation(roots.get(pos - 1)) > elevation) {
                            --pos;
                        }

                        roots.add(pos, root);
                    }
                }
            }
        }

        return roots;
    }

    @Override
    public void traverse(View anchorView, JSONObject result, ViewVisitor visitor,
                              boolean isAdSession) {
        // The anchor view and isAdSession flag are not used. Every collected root is visited with
        // the same result object.
        for (View root : collectRootViews()) {
            visitor.visit(root, delegate, result);
        }
    }
}
