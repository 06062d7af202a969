package com.valroto.tao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Splash, logo, the sound question, then the main menu. */
public class StartTest {

	@Test
	public void splashAndLogoLeadToTheSoundQuestionThenTheMenu() {
		GameController game = Phone.start();
		// Splash, then logo; each must last long enough for the 25 ms polling to see it.
		Phone.waitState(95);
		Phone.waitState(96);
		Phone.waitState(7);
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(3, game.getState());
	}
}
