package com.valroto.tao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.GameEngine;

/** Left soft turns the music on, looping for ever; right soft turns it off. */
public class SoundTest {

	@Test
	public void soundQuestionStartsAndStopsTheMusic() {
		GameController game = Phone.start();
		Phone.waitState(7);
		// Left soft answers on.
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(3, game.getState());
		Player music = (Player) Phone.get(GameEngine.getSoundManager(), "player");
		assertEquals(Player.STARTED, music.getState());
		// A loop count of -1 in MicroEmulator's player means it repeats for ever.
		assertEquals(-1, Phone.get(music, "iLoopCount"));

		Phone.press(Phone.RIGHT); // the menu's sound entry
		Phone.press(Phone.FIRE);
		assertEquals(7, game.getState());
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(3, game.getState());
		// Off drops the player and closes it.
		assertNull(Phone.get(GameEngine.getSoundManager(), "player"));
		assertEquals(Player.CLOSED, music.getState());
	}
}
