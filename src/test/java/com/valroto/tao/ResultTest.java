/*
 * Loses gate 1 twice, by cutting lives to 1 and getting hit: left soft replays it in state 14, and
 * right soft goes to the gate list, state 16. Then it wins by setting the score to the first
 * threshold and collecting once more. That must mark gate 1 passed (2) and gate 2 open (1), and
 * left soft then starts gate index 1.
 */
package com.valroto.tao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The last life lost loses, a score above the target wins and opens the next gate. */
public class ResultTest {

	@Test
	public void lossReplaysTheGateAndWinOpensTheNext() {
		GameController game = Phone.startToMenu();
		GameScreen gameScreen = Phone.play();
		int[] gates = SaveStore.getInstance().getValues();

		loseTheLastLife(gameScreen);
		Phone.press(Phone.SOFT_LEFT); // the same gate again
		assertEquals(14, game.getState());
		assertEquals(0, Phone.get(game, "selectedGate"));
		Phone.waitPlayer(gameScreen, 0);
		loseTheLastLife(gameScreen);
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(16, game.getState());

		gameScreen = Phone.play();
		Phone.set(gameScreen, "score", GameData.scoreThresholds[0]);
		Phone.collect(gameScreen);
		Phone.waitState(21);
		assertEquals(1, gameScreen.getResult());
		assertEquals(2, gates[0]); // passed
		assertEquals(1, gates[1]); // open
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(14, game.getState());
		assertEquals(1, Phone.get(game, "selectedGate"));
	}

	private static void loseTheLastLife(GameScreen gameScreen) {
		Phone.set(Phone.get(gameScreen, "player"), "lives", 1);
		Phone.die(gameScreen);
		Phone.waitState(21);
		assertEquals(0, gameScreen.getResult());
		// A loss leaves gate 2 locked, at 0.
		assertEquals(0, SaveStore.getInstance().getValues()[1]);
	}
}
