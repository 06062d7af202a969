/*
 * Action that quits the application through Platform.quit; its constructor ignores the controller.
 */
package com.valroto.tao;

import unnamed.Action;
import unnamed.Platform;

final class ExitAction
    implements Action {

    ExitAction(GameController gamecanvas) {
    }

    public final void perform() {
        Platform.quit();
    }
}
