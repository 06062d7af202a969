/*
 * Checks that progress survives a restart. It clears MicroEmulator's folder in the home directory
 * so the file record store starts empty, wins gate 1 and exits through the menu. It then starts
 * the MIDlet again without the system class loader option, so its classes load anew, and reads
 * SaveStore's static instance through that new loader.
 */
package com.valroto.tao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The gates won are in the record store when the MIDlet is started again. */
public class SavedProgressTest {

	@Test
	public void progressIsReadBackAfterARestart() throws Exception {
		delete(new File(System.getProperty("user.home"), ".microemulator"));
		GameController game = Phone.startToMenu("file");
		assertEquals("[1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]", java.util.Arrays.toString(SaveStore.getInstance().getValues()));
		GameScreen gameScreen = Phone.play();
		Phone.set(gameScreen, "score", GameData.scoreThresholds[0]);
		Phone.collect(gameScreen);
		Phone.waitState(21);
		// Right soft twice goes from the result to the gate list and back to the menu; LEFT wraps
		// to exit and FIRE asks.
		Phone.press(Phone.SOFT_RIGHT);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.press(Phone.LEFT);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.SOFT_LEFT); // exit
		assertEquals(3, game.getState());

		// started again with its classes loaded anew, as a phone does
		Headless.main(new String[] { "--rms", "file", "--resizableDevice", "240", "320", "com.valroto.tao.GameMidlet" });
		Object saved = null;
		for (int i = 0; i < 200 && saved == null; i++) {
			Phone.sleep(50);
			Object midlet = MIDletBridge.getCurrentMIDlet();
			// The same class name on another Class object means the copy from the new loader, not
			// the GameMidlet loaded by the test's own loader.
			if (midlet.getClass().getName().equals(GameMidlet.class.getName()) && midlet.getClass() != GameMidlet.class) {
				saved = Phone.get(midlet.getClass().getClassLoader().loadClass(SaveStore.class.getName()), null, "instance");
			}
		}
		assertNotNull(saved);
		assertEquals("[2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]", java.util.Arrays.toString((int[]) Phone.get(saved, "values")));
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		// Children go first because File.delete does not remove a directory that still has
		// entries; listFiles gives null for a plain or missing file.
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}
}
