/*
 * Action that switches the controller to state 14 when performed.
 */
package com.valroto.tao;

import unnamed.Action;

final class StartGameAction implements Action {
    private GameController controller;

    StartGameAction(GameController canvas) {
        controller = canvas;
    }

    public final void perform() {
        controller.setState((byte) 14);
    }
}
