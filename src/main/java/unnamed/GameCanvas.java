/*
 * Hosts the game on a full-screen MIDP canvas that publishes itself as Setting.disp. setController
 * must run before start() and before any key or paint arrives. One thread calls update, repaints
 * and sleeps out the frame. Every entry point touching the controller except the show and hide
 * callbacks locks on the canvas, so updates, painting and keys never interleave.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/*
 * 功能描述：游戏的画布
 * 其他说明：全屏，一个线程每隔一帧调用界面的 update 并重画；
 *          按键码换成位掩码后交给对话框或界面
 */
public final class GameCanvas extends Canvas implements Runnable {
	static MIDlet midlet = null;
	private static BaseScreen controller = null;

	public GameCanvas(MIDlet m) {
		midlet = m;
		setFullScreenMode(true);
		Setting.disp = this;
	}

	public static void setController(BaseScreen screen) {
		controller = screen;
	}

	public void start() {
		new Thread(this).start();
	}

	public void setActive(boolean pause) {
		synchronized (this) {
			controller.setActive(pause);
		}
	}

	public void run() {
		while (true) {
			long begin = System.currentTimeMillis();
			synchronized (this) {
				controller.update();
			}
			repaint();
			serviceRepaints();
			// Sleeps the rest of the frame interval, at least 1 ms: a 100 ms interval with 30 ms
			// of work sleeps 70.
			long wait = GameEngine.getInstance().frameInterval - (System.currentTimeMillis() - begin);
			try {
				Thread.sleep(wait > 0 ? wait : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected synchronized void paint(Graphics g) {
		controller.paint(g);
		ScreenManager.render(g);
	}

	/**
	 * 按键码换成位掩码：数字键 n 为第 n 位，上 10、下 11、左 12、右 13、中键 14、
	 * 左软键 15、右软键 16，其他键为 0
	 */
	private static int toMask(int keyCode) {
		if (keyCode >= '0' && keyCode <= '9') {
			return 1 << (keyCode - '0');
		}
		// For example -5 gives 1 << 14 = 16384.
		if (keyCode <= -1 && keyCode >= -7) {
			return 1 << (9 - keyCode);
		}
		return 0;
	}

	protected synchronized void keyPressed(int keyCode) {
		int key = toMask(keyCode);
		// The dialog layer sees each press first and can consume it.
		if (controller.isLocked() || ScreenManager.keyPressed(key)) {
			return;
		}
		controller.keyPressed(key);
	}

	protected synchronized void keyRepeated(int keyCode) {
		if (!controller.isLocked()) {
			controller.onKeyRepeated(toMask(keyCode));
		}
	}

	protected synchronized void keyReleased(int keyCode) {
		if (!controller.isLocked()) {
			controller.onKeyReleased(toMask(keyCode));
		}
	}

	protected void hideNotify() {
		controller.setMusicEnabled(false);
	}

	protected void showNotify() {
		if (GameEngine.getSoundManager().isEnabled()) {
			controller.setMusicEnabled(true);
		}
	}

	public int getScreenWidth() {
		return getWidth();
	}

	public int getScreenHeight() {
		return getHeight();
	}
}
