package com.valroto.tao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8: the last life lost loses, a score above the target wins and opens the next gate. */
public class ResultTest {

	@Test
	public void lossReplaysTheGateAndWinOpensTheNext() {
		GameController game = Phone.startToMenu();
		GameScreen hud = Phone.play();
		int[] gates = SaveStore.getInstance().getValues();

		loseTheLastLife(hud);
		Phone.press(Phone.SOFT_LEFT); // the same gate again
		assertEquals(14, game.getState());
		assertEquals(0, Phone.get(game, "selectedGate"));
		Phone.waitPlayer(hud, 0);
		loseTheLastLife(hud);
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(16, game.getState());

		hud = Phone.play();
		Phone.set(hud, "score", GameData.scoreThresholds[0]);
		Phone.collect(hud);
		Phone.waitState(21);
		assertEquals(1, hud.getResult());
		assertEquals(2, gates[0]); // passed
		assertEquals(1, gates[1]); // open
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(14, game.getState());
		assertEquals(1, Phone.get(game, "selectedGate"));
	}

	private static void loseTheLastLife(GameScreen hud) {
		Phone.set(Phone.get(hud, "player"), "lives", 1);
		Phone.die(hud);
		Phone.waitState(21);
		assertEquals(0, hud.getResult());
		assertEquals(0, SaveStore.getInstance().getValues()[1]);
	}
}
