package com.valroto.tao;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts GameMidlet in MicroEmulator, headless, in this JVM, and presses its keys. */
final class Phone {
	/**
	 * Negative key codes as the canvas receives them.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/**
	 * Set by the first start; start only looks it up while it is null.
	 */
	static GameController game;

	/** Starts the MIDlet and waits for the canvas to hand it its GameController. */
	static GameController start() {
		return start("memory");
	}

	/** Starts the MIDlet with its record stores in memory or in files. */
	static GameController start(String rms) {
		// The system class loader loads the MIDlet with the tests' classes, so casts to
		// GameController and the others work.
		Headless.main(new String[] { "--appclassloader", "system", "--rms", rms, "--resizableDevice", "240", "320",
				"com.valroto.tao.GameMidlet" });
		// Up to 100 × 50 ms = 5 s for the canvas to create its controller, read from a static
		// field.
		for (int i = 0; i < 100 && game == null; i++) {
			game = (GameController) get(unnamed.GameCanvas.class, null, "controller");
			sleep(50);
		}
		return game;
	}

	/** From the start through splash, logo and the sound question (sound off) to the main menu. */
	static GameController startToMenu() {
		return startToMenu("memory");
	}

	static GameController startToMenu(String rms) {
		start(rms);
		waitState(7);
		// State 7 is the sound question; right soft answers off.
		press(SOFT_RIGHT);
		waitState(3);
		return game;
	}

	/** The action of the dialog being shown, null when none is. */
	static unnamed.Action dialog() {
		return (unnamed.Action) get(unnamed.ScreenManager.class, null, "action");
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** A tap: pressed and released, then waits until the MIDlet has handled both. */
	static void press(int keyCode) {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		// Without settling, the caller's asserts could run before the key is handled.
		settle();
	}

	/** From the main menu into the first gate, until the player stops blinking. */
	static GameScreen play() {
		press(FIRE);
		press(FIRE);
		waitState(14);
		GameScreen gameScreen = (GameScreen) get(game, "gameScreen");
		// State 0 is the player after blinking; only then do steps count.
		waitPlayer(gameScreen, 0);
		return gameScreen;
	}

	static void waitPlayer(GameScreen gameScreen, int state) {
		Player player = (Player) get(gameScreen, "player");
		// 1200 × 25 ms = 30 s at most.
		for (int i = 0; i < 1200 && player.getState() != state; i++) {
			sleep(25);
		}
		assertTrue("player state " + state + " expected, is " + player.getState(), player.getState() == state);
	}

	/** A tap, then the two frames of the step it starts. */
	static void step(int keyCode) {
		press(keyCode);
		// 250 ms covers the two frames of one step.
		sleep(250);
	}

	/** Steps the player onto pickups until the score changes or the level ends. */
	static void collect(GameScreen gameScreen) {
		Player player = (Player) get(gameScreen, "player");
		int score = value(gameScreen, "score");
		// The level ending (result not -1) also ends the loop.
		for (int i = 0; i < 300 && value(gameScreen, "score") == score && gameScreen.getResult() == -1; i++) {
			Object[] pickups = ((Vector) get(gameScreen, "pickups")).toArray();
			// Steps are held back while there is no pickup or the player is in state 3.
			if (pickups.length == 0 || player.getState() == 3) {
				sleep(100);
				continue;
			}
			Pickup target = (Pickup) pickups[0];
			// Aims 5 below the pickup's y, the offset take() uses the other way.
			stepToward(player, value(target, "x"), target.y + 5);
		}
		assertTrue("nothing collected", value(gameScreen, "score") != score || gameScreen.getResult() != -1);
	}

	/** Steps the player into the lane of an obstacle until it is hit. */
	static void die(GameScreen gameScreen) {
		Player player = (Player) get(gameScreen, "player");
		for (int i = 0; i < 300 && player.getState() != 3 && player.getState() != 5; i++) {
			// The lane changes every 20 tries, cycling 0 to 3; i = 45 gives lane 2.
			int lane = (i / 20) % 4; // another lane every few seconds
			stepToward(player, GameData.lanePositions[lane], value(player, "posY"));
		}
		assertTrue("never hit", player.getState() == 3 || player.getState() == 5);
	}

	/** One step toward (x, y), across first; waits a little when the player is there. */
	private static void stepToward(Player player, int x, int y) {
		int dx = x - value(player, "posX");
		int dy = y - value(player, "posY");
		// Within 6 pixels counts as there, so steps of 12 do not overshoot back and forth.
		if (Math.abs(dx) > 6) {
			step(dx < 0 ? LEFT : RIGHT);
		} else if (Math.abs(dy) > 6) {
			step(dy < 0 ? UP : DOWN);
		} else {
			sleep(100);
		}
	}

	/** Waits until every event queued before has been handled. */
	static void settle() {
		final Object done = new Object();
		final boolean[] ran = { false };
		// The lock is held before callSerially, so notifyAll cannot come before wait; callSerially
		// runs after the events queued before it. After 5 s this returns anyway.
		synchronized (done) {
			display().getDisplay().callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						ran[0] = true;
						done.notifyAll();
					}
				}
			});
			try {
				done.wait(5000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void waitState(int state) {
		// 400 × 25 ms = 10 s.
		for (int i = 0; i < 400 && game.getState() != state; i++) {
			sleep(25);
		}
		assertTrue("state " + state + " expected, is " + game.getState(), game.getState() == state);
	}

	/** Reads a field, declared in the object's class or a superclass. */
	static Object get(Class type, Object object, String name) {
		try {
			// getDeclaredField sees one class only, so the superclasses are walked up.
			for (Class c = type; c != null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(object);
				} catch (NoSuchFieldException e) {
				}
			}
		} catch (IllegalAccessException e) {
		}
		throw new IllegalArgumentException(name);
	}

	static void set(Object object, String name, int value) {
		try {
			// Unlike get, only the object's own class is searched, and only int fields can be set.
			Field f = object.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.setInt(object, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(name);
		}
	}

	static int value(Object object, String name) {
		return ((Integer) get(object, name)).intValue();
	}

	static Object get(Object object, String name) {
		return get(object.getClass(), object, name);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
