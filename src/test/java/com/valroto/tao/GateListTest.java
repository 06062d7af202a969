package com.valroto.tao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The gate list moves the selection, refuses a locked gate and starts an open one. */
public class GateListTest {

	@Test
	public void lockedGateShowsANoticeAndOpenGateStarts() {
		GameController game = Phone.startToMenu();
		Phone.press(Phone.FIRE);
		assertEquals(16, game.getState());
		Phone.press(Phone.LEFT);
		assertEquals(0, Phone.get(game, "selectedGate"));
		for (int i = 0; i < 4; i++) {
			Phone.press(Phone.DOWN);
		}
		// Four downs from gate 0 land on gate 4, so a page holds four gates.
		assertEquals(4, Phone.get(game, "selectedGate")); // first gate of the second page

		// In a fresh record store gate 4 is locked, so fire shows a notice instead of starting the
		// gate.
		Phone.press(Phone.FIRE);
		assertTrue(Phone.dialog() instanceof NoOpAction);
		Phone.press(Phone.SOFT_RIGHT); // a notice has no back button
		assertTrue(Phone.dialog() instanceof NoOpAction);
		// Fire closes the notice and leaves the list and its selection as they were.
		Phone.press(Phone.FIRE);
		assertNull(Phone.dialog());
		assertEquals(16, game.getState());
		assertEquals(4, Phone.get(game, "selectedGate"));

		for (int i = 0; i < 4; i++) {
			Phone.press(Phone.UP);
		}
		// Back to the main menu, which keeps start selected; two fires then enter gate 0.
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(3, game.getState());
		Phone.press(Phone.FIRE);
		Phone.press(Phone.FIRE);
		assertEquals(14, game.getState());
	}
}
