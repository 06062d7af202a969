/*
 * Base for the game's screens. Each screen keeps a state byte and a pause flag, and copies the
 * screen size from the GameEngine singleton once, when it is built, so a later size change does
 * not reach a screen already made. Subclasses supply key handling, painting and the per-frame
 * update. The helpers here pass work on to the sound manager, to ScreenManager's dialogs with kind
 * 0 or 1, and to ButtonRenderer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.tao.ButtonRenderer;

/*
 * 功能描述：游戏界面的基类
 * 其他说明：GameCanvas 每帧调用 update 和 paint，按键交给 keyPressed、onKeyRepeated 和 onKeyReleased
 */
public abstract class BaseScreen {
	protected byte state = 0;
	protected Menu menu = null;
	protected GameEngine resources = GameEngine.getInstance();
	protected int width = resources.getScreenWidth();
	protected int height = resources.getScreenHeight();
	private boolean paused = false;
	private ButtonRenderer renderer = null;

	public void setState(byte newState) {
		state = newState;
	}

	public byte getState() {
		return state;
	}

	/** 暂停：游戏中显示暂停菜单 */
	public void setActive(boolean pause) {
		paused = pause;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setRenderer(ButtonRenderer renderer) {
		this.renderer = renderer;
	}

	/** 按键音，只在声音开着时响 */
	public void playSound(int id) {
		GameEngine.getSoundManager().playSound(id);
	}

	/** 确认框：两个按钮，确定后执行 action */
	public void showConfirm(Action action, String desc, String text) {
		ScreenManager.showDialog(action, (byte) 0, desc, text);
	}

	/** 提示框：一个按钮 */
	public void showNotice(Action action, String desc, String text) {
		ScreenManager.showDialog(action, (byte) 1, desc, text);
	}

	/** 在屏幕下方的两角画按钮，-1 不画 */
	public void drawFooter(Graphics g, byte left, byte right) {
		// Each button is centred half the bt.png size in from its bottom corner; for a 40 by 20
		// image on a 240 by 320 screen the centres are (20, 310) and (220, 310).
		int y = height - (loadImage("/bt.png").getHeight() >> 1);
		int x = loadImage("/bt.png").getWidth() >> 1;
		ButtonRenderer.drawButton(g, left, x, y);
		ButtonRenderer.drawButton(g, right, width - x, y);
	}

	public static Image loadImage(String name) {
		return GraphicsUtil.loadImage(name);
	}

	public abstract void keyPressed(int key);

	public abstract void paint(Graphics g);

	/** 每帧调用一次 */
	public abstract void update();

	public abstract void onKeyReleased(int key);

	/** 按住不放的按键 */
	public abstract boolean onKeyRepeated(int key);

	public abstract boolean isLocked();

	public abstract void setMusicEnabled(boolean on);
}
