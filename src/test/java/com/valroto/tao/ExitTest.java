/*
 * From the main menu, LEFT wraps the selection from the first entry to exit. Right soft must close
 * the question with the menu (state 3) still up and the MIDlet still current. After FIRE reopens
 * the question, left soft must end the MIDlet, so the bridge no longer holds a GameMidlet.
 */
package com.valroto.tao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The exit question keeps the menu on right soft and ends the MIDlet on left soft. */
public class ExitTest {

	@Test
	public void exitQuestionEndsTheMidletOnlyWhenConfirmed() {
		GameController game = Phone.startToMenu();
		Phone.press(Phone.LEFT);
		Phone.press(Phone.FIRE);
		assertTrue(Phone.dialog() instanceof ExitAction);
		Phone.press(Phone.SOFT_RIGHT);
		assertNull(Phone.dialog());
		assertEquals(3, game.getState());
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);

		Phone.press(Phone.FIRE);
		Phone.press(Phone.SOFT_LEFT);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
	}
}
