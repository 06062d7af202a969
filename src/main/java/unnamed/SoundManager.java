/*
 * Plays one MIDI resource at a time, plus short tones; both are skipped while disabled, and each
 * new piece of music first closes the previous player.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/*
 * 功能描述：声音管理，背景音乐和按键音
 */
public final class SoundManager {
	private boolean enabled = false;
	private Player player = null;

	public void setEnabled(boolean on) {
		enabled = on;
	}

	boolean isEnabled() {
		return enabled;
	}

	/** 播放音乐，loopCount 为 -1 时一直循环 */
	public void playMusic(String resource, int loopCount) {
		// Stopping comes before the enabled check, so a call made while disabled still silences
		// the music that is playing.
		stop();
		if (!enabled) {
			return;
		}
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/midi");
			player.setLoopCount(loopCount);
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (player != null) {
			player.close();
			player = null;
		}
	}

	/** 短促的按键音 */
	void playSound(int id) {
		if (!enabled) {
			return;
		}
		try {
			Manager.playTone(60 + id, 100, 80);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
