/*
 * Both tests share one MIDlet started to the menu. The first plays gate 1: a tap and a held key,
 * the lanes' obstacles, a scored pickup, effect pickups laid directly under the player, and a hit
 * that costs a life. The second drives a lone SpriteLane for gate index 8 and records which sprite
 * kinds it spawns.
 */
package com.valroto.tao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Moving, the lanes' obstacles, pickups and their effects, and dying. */
public class PlayTest {

	@BeforeClass
	public static void start() {
		Phone.startToMenu();
	}

	@Test
	public void playerMovesCollectsAndDiesInTheFirstGate() {
		GameScreen gameScreen = Phone.play();
		Player player = (Player) Phone.get(gameScreen, "player");
		assertEquals(3, player.getLives());

		int x = Phone.value(player, "posX");
		Phone.step(Phone.RIGHT); // a tap is one step
		assertEquals(x + 12, Phone.value(player, "posX"));
		// Pressed, then repeated four times 100 ms apart. The bound below assumes a start at x 120
		// and asks for the tap's 12 plus at least two more 12-pixel steps; the later check shows
		// nothing moves after release.
		Phone.display().keyPressed(Phone.RIGHT); // held, it walks
		for (int i = 0; i < 4; i++) {
			Phone.sleep(100);
			Phone.display().keyRepeated(Phone.RIGHT);
		}
		Phone.display().keyReleased(Phone.RIGHT);
		Phone.settle();
		x = Phone.value(player, "posX");
		assertTrue("walked to " + x, x >= 120 + 12 + 24);
		Phone.sleep(300);
		assertEquals(x, Phone.value(player, "posX"));

		// obstacles: lanes 0-3 only, the first group's kinds, down in even lanes and up in odd ones
		SpriteLane[] lanes = (SpriteLane[]) Phone.get(gameScreen, "lanes");
		// Three seconds gives the lanes time to spawn, so seen > 0 can hold.
		Phone.sleep(3000);
		int seen = 0;
		for (int i = 0; i < lanes.length; i++) {
			assertEquals(i % 2 == 0 ? 4 : -4, lanes[i].getSpeed());
			Object[] sprites = lanes[i].sprites.toArray();
			assertTrue(i < 4 || sprites.length == 0);
			for (int j = 0; j < sprites.length; j++) {
				int kind = Phone.value(sprites[j], "kind");
				assertTrue("kind " + kind, kind >= 0 && kind <= 2);
				seen++;
			}
		}
		assertTrue(seen > 0);

		int score = Phone.value(gameScreen, "score");
		Phone.collect(gameScreen);
		int gain = Phone.value(gameScreen, "score") - score;
		assertTrue("gain " + gain, gain == 10 || gain == 25 || gain == 40);

		// effects: shield and double speed, freeze, stun
		Phone.waitPlayer(gameScreen, 0);
		// Type 10 sets the shield timer and doubles a tap's step from 12 to 24. Type 11 starts the
		// freeze, checked by every sprite's y staying put for 300 ms. Type 12 starts the stun.
		take(gameScreen, player, 10);
		assertTrue(Phone.value(player, "shieldTimer") > 0);
		x = Phone.value(player, "posX");
		Phone.step(x > 120 ? Phone.LEFT : Phone.RIGHT);
		assertEquals(24, Math.abs(Phone.value(player, "posX") - x));
		take(gameScreen, player, 11);
		assertTrue(Phone.value(gameScreen, "freezeTimer") > 0);
		Object[] frozen = allSprites(lanes);
		int[] ys = new int[frozen.length];
		for (int i = 0; i < frozen.length; i++) {
			ys[i] = Phone.value(frozen[i], "y");
		}
		Phone.sleep(300);
		for (int i = 0; i < frozen.length; i++) {
			assertEquals(ys[i], Phone.value(frozen[i], "y"));
		}
		take(gameScreen, player, 12);
		assertTrue(Phone.value(gameScreen, "stunTimer") > 0);

		Phone.sleep(5000); // the obstacles move again
		Phone.waitPlayer(gameScreen, 0);
		int lives = player.getLives();
		Phone.die(gameScreen);
		Phone.waitPlayer(gameScreen, 4); // blinks back, a life less
		assertEquals(lives - 1, player.getLives());
		// The player comes back at lanePositions[5], whatever lane the hit was in.
		assertEquals(GameData.lanePositions[5], Phone.value(player, "posX"));
	}

	@Test
	public void laterGroupsSpawnTheirOwnKinds() {
		SpriteLane lane = new SpriteLane((GameScreen) Phone.get(Phone.game, "gameScreen"));
		lane.init(8, 0); // gate 9: the third group, kinds 2, 4, 5 and 6
		Player nobody = new Player();
		boolean[] seen = new boolean[7];
		for (int i = 0; i < 6000; i++) {
			lane.update(nobody, false);
			Object[] sprites = lane.sprites.toArray();
			for (int j = 0; j < sprites.length; j++) {
				seen[Phone.value(sprites[j], "kind")] = true;
			}
		}
		// Indexes 2, 4, 5 and 6 must be set and the rest unset; a kind above 6 would already have
		// thrown when indexing seen.
		assertEquals("[false, false, true, false, true, true, true]", java.util.Arrays.toString(seen));
	}

	/** Puts a pickup of the type under the player and waits for the level to collect it. */
	private static void take(GameScreen gameScreen, Player player, int type) {
		Pickup pickup = new Pickup(0, type);
		Phone.set(pickup, "x", Phone.value(player, "posX"));
		// Placed five above the player, the same offset collect aims for with target.y + 5, so the
		// player is on it without moving.
		pickup.y = Phone.value(player, "posY") - 5;
		gameScreen.addPickup(pickup);
		Vector pickups = (Vector) Phone.get(gameScreen, "pickups");
		// Waits up to 40 × 25 ms, one second, for the level to remove it.
		for (int i = 0; i < 40 && pickups.contains(pickup); i++) {
			Phone.sleep(25);
		}
		assertTrue(!pickups.contains(pickup));
	}

	private static Object[] allSprites(SpriteLane[] lanes) {
		Vector all = new Vector();
		for (int i = 0; i < lanes.length; i++) {
			// toArray copies each Vector in one go, so the game thread changing a lane during the
			// loop cannot shift indexes.
			Object[] sprites = lanes[i].sprites.toArray();
			for (int j = 0; j < sprites.length; j++) {
				all.addElement(sprites[j]);
			}
		}
		return all.toArray();
	}
}
