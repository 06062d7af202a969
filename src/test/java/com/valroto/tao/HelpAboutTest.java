/*
 * Starts the MIDlet to the menu once for both tests. The first test opens help, two entries right
 * of start, then about, and compares what the box holds with the texts. The second scrolls a Menu
 * of its own built from the help text, using the MIDlet only for the engine's font and text.
 */
package com.valroto.tao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameEngine;
import unnamed.Menu;

/** Help and about show GameMidlet's texts wrapped in the box; up and down scroll it. */
public class HelpAboutTest {

	@BeforeClass
	public static void start() {
		Phone.startToMenu();
	}

	@Test
	public void helpAndAboutShowTheirTextsThenGoBack() {
		GameController game = Phone.game;
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		assertEquals(4, game.getState());
		// Newlines are removed because setText drops them, while wrapping splits without losing
		// characters, so the joined lines rebuild the rest of the text.
		assertEquals(GameEngine.getInstance().getHelpText().replace("\n", ""), text((Menu) Phone.get(game, "menu")));
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(3, game.getState());

		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		assertEquals(5, game.getState());
		assertEquals(GameEngine.getInstance().getAboutText().replace("\n", ""), text((Menu) Phone.get(game, "menu")));
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(3, game.getState());
	}

	@Test
	public void boxScrollsALineWhileThereIsMoreToSee() {
		Menu box = new Menu();
		// With the height set to four lines of font height plus gap 3, visibleLines is exactly 4.
		int lineHeight = GameEngine.getInstance().getFont().getHeight() + 3;
		box.configure(GameEngine.getInstance().getHelpText(), GameEngine.getInstance().getFont(), 20, 40, 200,
				4 * lineHeight, 3);
		int lines = ((Vector) Phone.get(box, "lines")).size();
		assertFalse(box.canScrollUp());
		// Moves to first = lines - 4, the last start that still fills four rows; the text must
		// wrap to at least five lines or the moveUp check fails.
		for (int i = 0; i < lines - 4; i++) {
			assertTrue(box.canScrollDown());
			box.moveDown();
		}
		assertFalse(box.canScrollDown());
		box.moveDown();
		assertEquals(lines - 4, Phone.get(box, "first"));
		box.moveUp();
		assertEquals(lines - 5, Phone.get(box, "first"));
		assertTrue(box.canScrollUp());
	}

	/** The box's lines, each no wider than the box, joined. */
	private static String text(Menu box) {
		Vector lines = (Vector) Phone.get(box, "lines");
		int width = ((Integer) Phone.get(box, "width")).intValue();
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			assertTrue(line, GameEngine.getInstance().getFont().stringWidth(line) <= width);
			all.append(line);
		}
		return all.toString();
	}
}
