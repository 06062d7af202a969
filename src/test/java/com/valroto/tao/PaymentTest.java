package com.valroto.tao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** On gate 2 the game asks for payment from the sixth second; unpaid, it pauses, every time. */
public class PaymentTest {

	@Test
	public void unpaidGameStopsOnTheSecondGate() {
		GameController game = Phone.startToMenu();
		GameScreen gameScreen = Phone.play();
		// At the threshold, one more pickup wins gate 1 without playing it out.
		Phone.set(gameScreen, "score", GameData.scoreThresholds[0]);
		Phone.collect(gameScreen);
		Phone.waitState(21);
		// Left soft on the win goes straight into the next gate.
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(1, Phone.get(game, "selectedGate"));

		// Waits, at most 400 × 25 ms = 10 s, until second 4, so the not-paused check comes before
		// the payment point.
		for (int i = 0; i < 400 && Phone.value(gameScreen, "playSecond") < 4; i++) {
			Phone.sleep(25);
		}
		assertFalse(game.isPaused());
		for (int i = 0; i < 400 && !game.isPaused(); i++) {
			Phone.sleep(25);
		}
		assertTrue(game.isPaused());
		// playSecond counts from 0, so the pause at 5 falls in the sixth second.
		assertEquals(5, Phone.value(gameScreen, "playSecond"));
		assertEquals(Boolean.FALSE, Phone.get(gameScreen, "openGame"));

		Phone.press(Phone.FIRE); // continue: asked again, paused again
		Phone.sleep(300);
		assertTrue(game.isPaused());
	}
}
