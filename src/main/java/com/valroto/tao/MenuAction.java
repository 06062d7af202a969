/*
 * Action that deactivates the controller and then switches it to state 3.
 */
package com.valroto.tao;

import unnamed.Action;

final class MenuAction
    implements Action {

    private GameController controller;


    MenuAction(GameController gamecanvas) {
        controller = gamecanvas;
    }

    public final void perform() {
    	controller.setActive(false); 
        controller.setState((byte) 3);
    }
}
