/*
 * Keeps a stack of open dialogs, each added on top of the current screen. A back or escape key-up
 * goes to the newest dialog. A listener on each dialog removes it from the stack and queues
 * OnCloseDialog.
 */
package com.telmelio.game;

import com.bridedex.Debug;
import com.bridedex.SceneNode;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;

/**
 * 弹窗管理：按类创建弹窗、传入参数并加到当前场景最上层；返回键关闭最上层弹窗；弹窗关闭后发出 OnCloseDialog
 */
public class DialogManager {
    private final AdManager app;
    private final Array<BaseScene> dialogs = new Array<>();

    public DialogManager(AdManager app) {
        this.app = app;
        // The key counts as handled only if a dialog is open and its onBackPressed returns true.
        app.addKeyUpListener(keyCode -> (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE)
                && dialogs.size > 0 && dialogs.peek().onBackPressed());
    }

    public <T extends BaseScene> T show(Class<T> type, Object... args) {
        T dialog = Debug.create(type);
        dialog.setArgs(args);
        dialogs.add(dialog);
        dialog.addListener(node -> {
            dialogs.removeValue(dialog, true);
            app.gameContext.queueEvent(PlayerEventType.OnCloseDialog);
        });
        addOverlay(dialog);
        return dialog;
    }

    public boolean isShowing() {
        return dialogs.size > 0;
    }

    public void addOverlay(SceneNode node) {
        app.getCurrentScreen().addChildNode(node);
    }
}
