package com.bridedex;

/** Shows or hides the node, as the track's Boolean says, when the track starts. */
class VisibleAction extends TweenAction {
    boolean visible;

    @Override
    void attach(Object data) {
        visible = (Boolean) data;
    }

    @Override
    void onAdd(SceneNode owner) {
        owner.setVisible(visible);
    }
}
