package com.valroto.tao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The pause menu continues, visits sound and help and comes back, or returns to the main menu. */
public class PauseTest {

	@Test
	public void pauseMenuEntriesAndTheHostsPause() {
		GameController game = Phone.startToMenu();
		// Two fires start gate 0 (state 14).
		Phone.press(Phone.FIRE);
		Phone.press(Phone.FIRE);
		assertEquals(14, game.getState());
		// A pause from the host through MicroEmulator must pause the game just as the soft key
		// does.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertTrue(game.isPaused());
		// The pause menu opens on continue.
		Phone.press(Phone.FIRE); // continue
		assertFalse(game.isPaused());

		Phone.press(Phone.SOFT_LEFT);
		assertTrue(game.isPaused());
		Phone.press(Phone.UP); // wraps to the last entry, the main menu
		Phone.press(Phone.DOWN); // and back to continue
		// Entries run continue, sound, help, main menu; two downs from continue reach sound.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(7, game.getState());
		Phone.press(Phone.SOFT_RIGHT);
		// Leaving a sub-screen returns to the pause menu, still paused and on the same entry, so
		// one more down reaches the next.
		assertEquals(14, game.getState());
		assertTrue(game.isPaused());

		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(4, game.getState());
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(14, game.getState());
		assertTrue(game.isPaused());

		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertTrue(Phone.dialog() instanceof MenuAction);
		// Left soft confirms; reaching the main menu clears the pause.
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(3, game.getState());
		assertFalse(game.isPaused());
	}
}
