package com.valroto.tao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The main menu cycles its five entries, each opening its screen, over falling particles. */
public class MainMenuTest {

	@Test
	public void eachEntryOpensItsScreenAndTheCycleWraps() {
		GameController game = Phone.startToMenu();
		// This reaches into the controller's particle list; one particle's y must change within
		// 300 ms while the menu only waits.
		Vector particles = (Vector) Phone.get(Phone.get(game, "particles"), "items");
		Object particle = particles.elementAt(0);
		int y = ((Integer) Phone.get(particle, "y")).intValue();
		Phone.sleep(300);
		assertNotEquals(y, ((Integer) Phone.get(particle, "y")).intValue());

		int[] screens = { 16, 7, 4, 5 }; // start, sound, help, about
		for (int i = 0; i < screens.length; i++) {
			Phone.press(Phone.FIRE);
			assertEquals(screens[i], game.getState());
			// Back from each screen the selection is kept, so one right moves on to the next
			// entry.
			Phone.press(Phone.SOFT_RIGHT);
			assertEquals(3, game.getState());
			Phone.press(Phone.RIGHT);
		}
		Phone.press(Phone.FIRE); // exit
		assertTrue(Phone.dialog() instanceof ExitAction);
		// Right soft closes the exit dialog without exiting, and the selection stays on exit.
		Phone.press(Phone.SOFT_RIGHT);
		Phone.press(Phone.RIGHT); // wraps to start
		Phone.press(Phone.LEFT); // and back to exit
		Phone.press(Phone.FIRE);
		assertTrue(Phone.dialog() instanceof ExitAction);
	}
}
