/*
 * Action whose perform does nothing; the controller argument is ignored.
 */
package com.valroto.tao;

import unnamed.Action;

final class NoOpAction
    implements Action {

    NoOpAction(GameController gamecanvas) {
    }

    public final void perform() {
    }
}
