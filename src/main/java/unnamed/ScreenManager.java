/*
 * Holds one dialog in static state. showDialog records the dialog's type and action and has the
 * MenuScreen prepare it; render draws it only while an action is pending, and keyPressed takes
 * every key during that time. setMenuScreen must run first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.valroto.tao.MenuScreen;

/*
 * 功能描述：对话框的管理
 * 其他说明：对话框显示时画在游戏上面，并且接收按键
 */
public final class ScreenManager {
	private static MenuScreen menuScreen = null;
	private static Action action = null; // 显示中的对话框确定后执行的动作
	private static byte type = 0; // 0 确认框，1 提示框

	public static void setMenuScreen(MenuScreen screen) {
		menuScreen = screen;
	}

	static void showDialog(Action confirm, byte dialogType, String desc, String text) {
		type = dialogType;
		menuScreen.showDialog(dialogType, desc, text);
		action = confirm;
	}

	static void render(Graphics g) {
		if (action != null) {
			menuScreen.render(g);
		}
	}

	/** 对话框显示时由它处理按键：左软键、5 或中键确定，右软键关闭确认框 */
	static boolean keyPressed(int key) {
		if (action == null) {
			return false;
		}
		// The action is cleared before perform, so an action that opens another dialog leaves that
		// new dialog showing.
		Action confirmed = action;
		if (GraphicsUtil.isKeyPressed(key, 49184)) {
			action = null;
			confirmed.perform();
		} else if (type == 0 && GraphicsUtil.isKeyPressed(key, 65536)) {
			action = null;
		}
		return true;
	}
}
