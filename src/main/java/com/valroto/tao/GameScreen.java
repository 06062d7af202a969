/*
 * Runs one level of play. startLevel resets the score, timers, pickups and player, plus one
 * SpriteLane per lane position. Each frame, update advances the player, lanes and pickups and
 * applies pickup effects, and render draws the background, pickups, lane sprites, player and HUD.
 * A level ends when the player reaches state 5 (result 0) or the score passes the level threshold
 * (result 1). After that, update does nothing until startLevel runs again.
 */
package com.valroto.tao;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameEngine;
import unnamed.GraphicsUtil;
import unnamed.PaymentDialog;

/**
 * 
 * 功能描述：游戏主界面刷新的类，同步所有的更新事件
 */
public final class GameScreen implements GameData {

	private int maxWidth = GameEngine.getInstance().getScreenWidth();
	private int maxHeight = GameEngine.getInstance().getScreenHeight();
	private int level = 0;
	private int score = 0;
	private int shownScore = 0;
	/**
	 * Holds -1 while the level is running, 0 after a loss and 1 after a win.
	 */
	private int result = -1;
	private SpriteLane lanes[] = null;
	private Player player;
	private Vector pickups;
	private GameController controller;
	private int doubleTimer;
	private int magnetTimer;
	private int freezeTimer;
	private int lineTimer;
	private int stunTimer;
	private long lastTickMillis;
	private boolean openGame;
	private int playSecond; // 记时的

	public GameScreen(GameController controller) {
		result = -1;
		lanes = null;
		player = new Player();
		pickups = new Vector();
		doubleTimer = 0;
		magnetTimer = 0;
		freezeTimer = 0;
		lineTimer = 0;
		stunTimer = 0;
		lastTickMillis = 0L;
		openGame = false;
		playSecond = 0;
		this.controller = controller;
	}

	public final void startLevel(int newLevel) {
		level = newLevel;
		doubleTimer = 0;
		magnetTimer = 0;
		freezeTimer = 0;
		lineTimer = 0;
		stunTimer = 0;
		score = 0;
		shownScore = 0;
		pickups.removeAllElements();
		playSecond = 0;
		player.startLevel(level);
		result = -1;
		// Lanes are built on the first level only; later levels re-initialize the same SpriteLane
		// objects.
		if (lanes == null)
		{
			lanes = new SpriteLane[GameData.lanePositions.length];
			for (int i = 0; i < lanes.length; i++)
			{
				lanes[i] = new SpriteLane(this);
				lanes[i].init(level, i);
			}
			return;
		} else {
			for (int i = 0; i < lanes.length; i++) {
				lanes[i].init(level, i);
			}
		}
	}

	public final void handleKey(int key, boolean held) {
		// The key checks map to steering codes 1 (left), 0 (down), 2 (right) and 3 (up), matching
		// Player.move. held is passed on so that holding a key keeps walking.
		if (GraphicsUtil.isKeyDown(key, 4112)) {
			player.steer((byte) 1, held);
		} else if (GraphicsUtil.isKeyDown(key, 2304)) {
			player.steer((byte) 0, held);
		} else if (GraphicsUtil.isKeyDown(key, 8256)) {
			player.steer((byte) 2, held);
		} else if (GraphicsUtil.isKeyDown(key, 1028)) {
			player.steer((byte) 3, held);
		}
	}

	public final int getResult() {
		return result;
	}

	public final void render(Graphics g) {
		// 背景
		GraphicsUtil.drawImage(g, GraphicsUtil.getImage("/bj" + (level / 4)
				+ ".png"), 0, 0, 0);
		renderPickups(g);
		renderEnemies(g);
		// 顶部
		int top = 0;
		int left = 0;

		// 第X关
		Image xg = GraphicsUtil.getImage("/gkbg.png");
		int midY = top + xg.getHeight() / 2;
		GraphicsUtil.drawImage(g, xg, left, midY, 6);
		GraphicsUtil.drawNumber(g, GraphicsUtil.getImage("/num2.png"), false,
				(level + 1), left + 50 + 10, midY - 1, 6);
		// 剩余命数
		xg = GraphicsUtil.getImage("/lifebg.png");
		GraphicsUtil.drawImage(g, xg, maxWidth - xg.getWidth(), midY, 6);
		GraphicsUtil.drawNumber(g, GraphicsUtil.getImage("/num2.png"), false,
				player.getLives(), maxWidth - xg.getWidth() + 50 + 10, midY - 1, 6);

		Image zf = GraphicsUtil.getImage("/scorebg.png");      // 得分背景
		int zfx = maxWidth - zf.getWidth();
		int zfy = maxHeight - zf.getHeight() / 2;
		int zfx1 = zfx + zf.getWidth() / 2;
		GraphicsUtil.drawImage(g, zf, zfx1, zfy, 3);
		zfx1 += 10;
		zfy += 2;
		// The HUD score climbs toward the real score by 10 plus the level each frame. At level 2,
		// a jump from 0 to 30 shows 12, 24, then 30.
		if (shownScore < score) {
			shownScore += 10 + level;
			if (shownScore > score)
				shownScore = score;
		}
		// 画总得分
		GraphicsUtil.drawNumber(g, GraphicsUtil.getImage("/score.png"), true, shownScore, zfx1, zfy, 10);
		// 画本关卡最高得分
		GraphicsUtil.drawNumber(g, GraphicsUtil.getImage("/score.png"), true, -GameData.scoreThresholds[level], zfx1, zfy, 6);

		// Each effect banner is drawn lower the more frames remain. At a timer of 10 it sits 100
		// pixels below the centre and rises 10 pixels per frame as the timer counts down.
		if (doubleTimer > 0) {
			int x = maxWidth >> 1;
			GraphicsUtil.drawImage( g, GraphicsUtil.getImage("/sdouble.png"), x,  (maxHeight >> 1) + (doubleTimer * 10), 33);
		}
		if (magnetTimer > 0) {
			int x = maxWidth >> 1;
			GraphicsUtil.drawImage( g, GraphicsUtil.getImage("/zhihui.png"), x, (maxHeight >> 1) + (magnetTimer * 10), 33);
		}
		if (lineTimer > 0) {
			int x = maxWidth >> 1;
			GraphicsUtil.drawImage(g, GraphicsUtil.getImage("/xianxing.png"), x,(maxHeight >> 1) + (lineTimer * 10), 33);
		}
	}

	/*
	 * 功能描述：画敌人，这个循环绘制每一行的所有精灵块，然后绘制玩家
	 */
	private void renderEnemies(Graphics g) {
		if (lanes != null) {
			for (int i = 0; i < lanes.length; i++) {
				SpriteLane lane = lanes[i];
				Enumeration tmp = lane.sprites.elements();
				while (tmp.hasMoreElements()) {
					Sprite sprite = (Sprite) tmp.nextElement();
					sprite.draw(g);
				}
			}
		}
		player.render(g);
	}

	private void renderPickups(Graphics g) { // 画道具
		Pickup pickup = null;
		for (int i = 0; i < pickups.size(); i++) {
			pickup = (Pickup) pickups.elementAt(i);
			pickup.render(g);
		}

	}

	public final void update() {
		if (result != -1)
			return;
		// State 5 means the player has no lives left, so the loss is recorded before anything else
		// moves.
		if (player.getState() == 5) {
			endGame(0);
			controller.setState((byte) 21); // 游戏失败
			return;
		}
		player.update();
		if (doubleTimer > 0)
			doubleTimer--;
		if (magnetTimer > 0)
			magnetTimer--;
		if (lineTimer > 0)
			lineTimer--;

		if (lanes != null) {
			// Lane sprites are held still while either the freeze or the stun timer is running.
			for (int i = 0; i < lanes.length; i++)
				lanes[i].update(player, (freezeTimer > 0) || (stunTimer > 0));
		}

		int count = pickups.size();
		Pickup pickup = null;
		for (int j = 0; j < count; j++) {
			pickup = (Pickup) pickups.elementAt(j);
			int bounds[] = pickup.getBounds();
			int hitBox[] = player.getHitBox();
			if (GraphicsUtil.intersects(bounds, hitBox)) {
				// Types 10 to 12 start effect timers, and type 10 also gives the player the
				// shield. Any other type adds its pickupScores entry and wins the level once the
				// score exceeds this level's threshold.
				switch (pickup.type) {
				case 10:
					doubleTimer = 10;
					player.activateShield();
					break;
				case 11:
					freezeTimer = 5;
					magnetTimer = 10;
					break;
				case 12:
					stunTimer = 5;
					lineTimer = 10;
					break;
				default:
					int gain = GameData.pickupScores[pickup.type];
					score += gain;
					if (score > GameData.scoreThresholds[level]) {
						endGame(1); // 游戏胜利
						controller.setState((byte) 21);
					}
					break;
				}
				pickup.finish(true);
			}
			pickup.tick();
			// Removing an element shifts later ones down, so count and j step back to visit the
			// next pickup at the same index.
			if (pickup.isDone()) {
				pickups.removeElement(pickup);
				count = count - 1;
				j = j - 1;
			}
		}

		// From the fifth counted second of level index 1, payment is requested on each update
		// until it succeeds. A refusal calls setActive(true) on the controller.
		if (!openGame) {
			if (level == 1 && playSecond >= 5) {
				boolean success = PaymentDialog.requestPayment(GameMidlet.getInstance(), GameMidlet
						.getDisplayable(), "只需支付4元，即可激活游戏", "196", "41", "20",
						"03", 40);
				if (!(openGame = success)) {
					openGame = false;
					controller.setActive(true);
				}
			}
		}
		// The first update only records the clock, so the one-second steps count from then.
		if (lastTickMillis == 0L) {
			lastTickMillis = System.currentTimeMillis();
			return;
		}
		// Once per second this advances the level-1 play clock, counts down freeze and stun, and
		// may spawn a pickup.
		if (System.currentTimeMillis() - lastTickMillis > 1000L) {
			lastTickMillis = System.currentTimeMillis();
			if (level == 1)
				playSecond++;
			if (freezeTimer > 0)
				freezeTimer--;
			if (stunTimer > 0)
				stunTimer--;

			// 按本关卡的权重随机选出要出现的道具
			int randomNum1 = GraphicsUtil.random(0, 99);
			// The roll walks this level's cumulative weights. With weights 50 and 30, a roll of 62
			// first falls under the running total at 80, giving ptType 1. A roll at or above the
			// weight total spawns nothing.
			int ptType = -1;
			int upb = 0;
			for (int i = 0; i < spawnWeights[level].length; i++)
			{
				upb += spawnWeights[level][i];

				if (randomNum1 < upb) {
					ptType = i;
					break;
				}
			}

			Pickup newPickup;
			// The column reuses the roll, so 62 gives lane 2. The item type comes from spawnTypes
			// by level / 4, so levels 0 to 3 share one row.
			int col = randomNum1 % 4;
			if (ptType != -1)
				newPickup = new Pickup(col, spawnTypes[level / 4][ptType]);
			else
				newPickup = null;
			addPickup(newPickup);

		}
	}

	/**
	 * Records the result and switches the controller to state 21; a win also calls
	 * SaveStore.unlock for this level.
	 */
	private void endGame(int levelResult) {
		result = levelResult;
		controller.setState((byte) 21);
		if (levelResult == 1)
			SaveStore.getInstance().unlock(level);
	}

	public final void resumePlayer() {
		if (player.getState() == 2) {
			player.setState((byte) 0);
		}
	}

	/**
	 * reset starts the pickup's lifetime countdown; a null from an empty spawn roll is ignored.
	 */
	public final void addPickup(Pickup pickup) {
		if (pickup != null) {
			pickup.reset();
			pickups.addElement(pickup);
		}
	}

}
