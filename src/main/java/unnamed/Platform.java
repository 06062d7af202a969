/*
 * Ends the application by notifying the MIDlet stored on GameCanvas.
 */
package unnamed;

/*
 * 功能描述：平台相关的操作
 */
public final class Platform {

	/** 退出游戏：通知宿主结束 MIDlet */
	public static void quit() {
		GameCanvas.midlet.notifyDestroyed();
	}
}
