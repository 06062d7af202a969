/*
 * Keeps the game type in one static field, starting at 0, which only a setter changes.
 */
package unnamed;

/*
 * 功能描述：游戏类型的配置
 */
public final class Config {
	private static int gameType = 0;

	public static void setGameType(int type) {
		gameType = type;
	}
}
