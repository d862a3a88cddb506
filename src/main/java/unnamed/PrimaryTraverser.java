/*
 * Describes a view by its on-screen position and size, and passes each direct child of a ViewGroup
 * to the visitor together with itself and the root info.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * 单个视图的信息（屏幕位置与大小），并逐个访问 ViewGroup 的子视图
 */
public class PrimaryTraverser implements ViewTreeTraverser {

    @Override
    public JSONObject getViewInfo(View view) {
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return ViewInfoFactory.create(location[0], location[1], view.getWidth(), view.getHeight());
    }

    @Override
    public void traverse(View rootView, JSONObject rootInfo, ViewVisitor visitor, boolean shouldTraverse) {
        // A view that is not a group has no children, so nothing is visited.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            visitor.visit(group.getChildAt(i), this, rootInfo);
        }
    }
}
