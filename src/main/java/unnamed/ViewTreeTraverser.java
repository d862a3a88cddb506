/*
 * Contract for turning views into JSON. getViewInfo describes a single view, and traverse hands
 * views to a ViewVisitor along with a traverser and the parent JSON.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeTraverser {

    JSONObject getViewInfo(View view);

    void traverse(View rootView, JSONObject rootInfo, ViewVisitor visitor, boolean shouldTraverse);

    interface ViewVisitor {
        void visit(View view, ViewTreeTraverser walker, JSONObject parentInfo);
    }
}
