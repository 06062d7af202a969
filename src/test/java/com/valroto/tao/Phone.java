package com.valroto.tao;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts GameMidlet in MicroEmulator, headless, in this JVM, and presses its keys. */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	static GameController game;

	/** Starts the MIDlet and waits for the canvas to hand it its GameController. */
	static GameController start() {
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320",
				"com.valroto.tao.GameMidlet" });
		for (int i = 0; i < 100 && game == null; i++) {
			game = (GameController) get(unnamed.GameCanvas.class, null, "controller");
			sleep(50);
		}
		return game;
	}

	/** From the start through splash, logo and the sound question (sound off) to the main menu. */
	static GameController startToMenu() {
		start();
		waitState(7);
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
		settle();
	}

	/** Waits until every event queued before has been handled. */
	static void settle() {
		final Object done = new Object();
		final boolean[] ran = { false };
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
		for (int i = 0; i < 400 && game.getState() != state; i++) {
			sleep(25);
		}
		assertTrue("state " + state + " expected, is " + game.getState(), game.getState() == state);
	}

	/** Reads a field, declared in the object's class or a superclass. */
	static Object get(Class type, Object object, String name) {
		try {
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
