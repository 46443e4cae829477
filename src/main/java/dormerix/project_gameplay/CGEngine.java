/*
 * Holds the story level table read from a world file, runs the level being played from static
 * state, and ends it. Load1 fills the rows of m_nCurrentWorld, and Load2 reads the far things and
 * then calls StartLevel, which resets the stats, monster, trampoline and items and raises
 * showIntroScreen. Update steps the monster and dynamics every frame, but spawns, moves and
 * bounces items and runs the level clock only once the intro flag is cleared. At the level's
 * length it compares the mode's counter with the star 1 threshold and sets the score screen;
 * Bounce and UpdateItems feed the CGLevelStats counters it reads.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The level table, the objects of the level being played, the falling items and the level's end.
 */
public class CGEngine
{
	/**
	 * A level's index is world * LEVELS_PER_WORLD + level in the world, so 45 levels make five
	 * worlds and world 1's first level is 9.
	 */
	public static final int NUM_LEVELS = 45;
	public static final int LEVELS_PER_WORLD = 9;
	/**
	 * The type is the first field of each falling item and also indexes
	 * CGEngineRenderer.m_arrItemTextures.
	 */
	public static final int ITEM_CANDY = 0, ITEM_COIN = 1, ITEM_BOMB = 2;
	/**
	 * A 20 ms frame moves an item 8 units down, so from y 0 it reaches the trampoline line at 700
	 * in about 1750 ms.
	 */
	public static final float FALL_SPEED_PER_MS = 0.4f;
	public static final int SPAWN_EVERY_MS = 800;

	public static boolean m_bGameActive = false;
	public static boolean m_bPause = false;
	public static boolean showIntroScreen = false;
	/**
	 * When set, the time limit never ends the run; Bounce ends it on the first bounced bomb
	 * instead.
	 */
	public static boolean m_bSurvivalMode = false;

	public static boolean m_bTouchActive = false;
	public static float m_fTouchX, m_fTouchY;
	public static float m_fEngineScale = 1.0f;

	public static int m_nCurrentStoryLevel = 0;
	public static int m_nCurrentWorld = 0;
	/**
	 * Chooses the counter that decides the level: 1 coins, 2 best streak, 3 bombs avoided, any
	 * other value the score.
	 */
	public static int m_nCurrentGamingMode = 0;
	public static int[] m_arrStoryLevelGamingMode = new int[NUM_LEVELS];
	public static int[] m_arrStoryLevelScoreNeededStar1 = new int[NUM_LEVELS];
	public static int[] m_arrStoryLevelScoreNeededStar2 = new int[NUM_LEVELS];
	public static int[] m_arrStoryLevelScoreNeededStar3 = new int[NUM_LEVELS];
	public static int[] m_arrStoryLevelLengthInMs = new int[NUM_LEVELS];

	public static TrampolineObject m_TrampolineObject = null;
	public static MonsterObject m_Monster = null;
	public static int m_nStreak = 0;
	/** Each falling item is { type, x, y }. */
	public static ArrayList<float[]> m_Items = new ArrayList<>();
	/**
	 * Collects frame time; each full SPAWN_EVERY_MS spawns one item and the remainder carries over
	 * to the next frame.
	 */
	protected static int m_nSpawnTimerInMs = 0;
	/**
	 * The last bomb explosion; Update clears the trampoline's after-bomb flag once this is no
	 * longer started.
	 */
	protected static CGDynamicObj m_pDynExplosion = null;
	protected static CGTexture[] m_arrThingsFar = new CGTexture[0];
	protected static float[][] m_arrThingsFarPos = new float[0][];

	public static int Init()
	{
		m_bGameActive = false;
		m_bPause = false;
		return 1;
	}

	/** One line of a world file, split at spaces. */
	@SuppressWarnings("deprecation")
	public static String[] ReadLine(DataInputStream dis) throws IOException
	{
		// Trimming first keeps the split from making an empty first field: "  3  500 " gives {"3",
		// "500"}.
		return dis.readLine().trim().split("\\s+");
	}

	/**
	 * The world's level table: for each of its nine levels one line of gaming mode, the star 1, 2
	 * and 3 thresholds and the level's length in ms.
	 */
	public static void Load1(DataInputStream dis) throws IOException
	{
		for (int i = 0; i < LEVELS_PER_WORLD; i++)
		{
			String[] p = ReadLine(dis);
			// Rows go into the current world's slice: with m_nCurrentWorld 1 and i 0 the row is
			// level 9, so the world must be set before loading.
			int nLevel = m_nCurrentWorld * LEVELS_PER_WORLD + i;
			m_arrStoryLevelGamingMode[nLevel] = Integer.parseInt(p[0]);
			m_arrStoryLevelScoreNeededStar1[nLevel] = Integer.parseInt(p[1]);
			m_arrStoryLevelScoreNeededStar2[nLevel] = Integer.parseInt(p[2]);
			m_arrStoryLevelScoreNeededStar3[nLevel] = Integer.parseInt(p[3]);
			m_arrStoryLevelLengthInMs[nLevel] = Integer.parseInt(p[4]);
		}
	}

	/**
	 * The far things: a line with their count, then one line each of texture, x and y. This is the
	 * last stage, so the level starts here.
	 */
	public static void Load2(DataInputStream dis) throws IOException
	{
		int nCount = Integer.parseInt(ReadLine(dis)[0]);
		// The arrays are replaced, so a count of 0 leaves the level with no far things.
		m_arrThingsFar = new CGTexture[nCount];
		m_arrThingsFarPos = new float[nCount][];
		for (int i = 0; i < nCount; i++)
		{
			String[] p = ReadLine(dis);
			m_arrThingsFar[i] = TextureManager.CreateFilteredTexture(p[0]);
			m_arrThingsFarPos[i] = new float[] { Float.parseFloat(p[1]), Float.parseFloat(p[2]) };
		}
		// The level starts as soon as the last stage of the world file is read, before the loading
		// screen closes.
		StartLevel();
	}

	public static void StartLevel()
	{
		CGLevelStats.Reset();
		m_nStreak = 0;
		m_nSpawnTimerInMs = 0;
		m_Items.clear();
		// The mode comes from the table, so Load1 must already have filled the row of
		// m_nCurrentStoryLevel.
		m_nCurrentGamingMode = m_arrStoryLevelGamingMode[m_nCurrentStoryLevel];
		m_Monster = new MonsterObject();
		m_Monster.Create();
		m_TrampolineObject = new TrampolineObject();
		// isVisible is static, so this hides the trampoline for every instance until something
		// sets it again.
		TrampolineObject.isVisible = false;
		// While this is set, Update advances only the animations: no spawning, no item movement
		// and no level clock.
		showIntroScreen = true;
		m_bGameActive = true;
		m_bPause = false;
	}

	public static TrampolineObject GetTrampoline()
	{
		return m_TrampolineObject;
	}

	public static void Update(int nDeltaTimeInMs)
	{
		if (m_bPause || !m_bGameActive)
			return;

		m_Monster.Step(nDeltaTimeInMs);
		// The start animation plays the idle frames once; then the monster walks in.
		if (m_Monster.bAnimStart && m_Monster.currFrame >= m_Monster.monsterFrames_Iddle.length)
		{
			m_Monster.bAnimStart = false;
			m_Monster.bAnimIdleAndMove = true;
		}
		if (m_Monster.IsEatingAnim() && m_Monster.currFrame >= m_Monster.frameEat.length)
			m_Monster.setEatingAnim(false);

		CGDynamicObj.UpdateCurrentDynamics(nDeltaTimeInMs);
		// Bounce sets this flag together with m_pDynExplosion; it stays set for as long as that
		// explosion is started.
		if (m_TrampolineObject.m_bAfterBomb && !m_pDynExplosion.IsStarted())
			m_TrampolineObject.m_bAfterBomb = false;

		if (showIntroScreen)
			return;

		CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;
		UpdateItems(nDeltaTimeInMs);

		// Survival runs have no time limit here.
		if (!m_bSurvivalMode && CGLevelStats.m_nTimeStatsInMs >= m_arrStoryLevelLengthInMs[m_nCurrentStoryLevel])
		{
			// Example: in mode 1 with 12 coins against a star 1 threshold of 10 the screen gets
			// 12; with exactly 10 coins the level is lost and it gets -1.
			int nValue = (m_nCurrentGamingMode == 1) ? CGLevelStats.m_nCoinsGathered
				: (m_nCurrentGamingMode == 2) ? CGLevelStats.m_nMaxStreak
				: (m_nCurrentGamingMode == 3) ? CGLevelStats.m_nBombsAvoided : CGLevelStats.m_nScore;
			boolean bWon = nValue > m_arrStoryLevelScoreNeededStar1[m_nCurrentStoryLevel];
			UIScreen.SetNextScreen(new StoryScoreScreen(bWon ? nValue : -1));
		}
	}

	protected static void UpdateItems(int nDeltaTimeInMs)
	{
		// Carrying the remainder keeps the rate exact: with 20 ms frames, 40 frames make 800 ms
		// and one item.
		m_nSpawnTimerInMs += nDeltaTimeInMs;
		if (m_nSpawnTimerInMs >= SPAWN_EVERY_MS)
		{
			m_nSpawnTimerInMs -= SPAWN_EVERY_MS;
			// Six items in ten are candy, two coins and two bombs.
			int nRoll = RandSync.nextInt() % 10;
			int nType = (nRoll < 6) ? ITEM_CANDY : (nRoll < 8) ? ITEM_COIN : ITEM_BOMB;
			// x is 100 plus the random value modulo 1080; y starts at 0, the top.
			m_Items.add(new float[] { nType, 100 + RandSync.nextInt() % 1080, 0 });
		}

		TrampolineObject trampoline = m_TrampolineObject;
		for (Iterator<float[]> it = m_Items.iterator(); it.hasNext();)
		{
			float[] item = it.next();
			// The old y is kept so that a catch counts only when the item crosses the trampoline
			// line in this frame; an item already below it can't bounce later.
			float fOldY = item[2];
			item[2] += FALL_SPEED_PER_MS * nDeltaTimeInMs;
			// With the trampoline at x 640 and HALF_WIDTH 100, an item between x 540 and 740
			// bounces.
			if (TrampolineObject.isVisible && fOldY < trampoline.m_fPosY && item[2] >= trampoline.m_fPosY
				&& Math.abs(item[1] - trampoline.m_fPosX) <= TrampolineObject.HALF_WIDTH)
			{
				// Removal goes through the iterator because the list is being walked; removing
				// from the list itself here would make the iterator throw
				// ConcurrentModificationException.
				it.remove();
				Bounce((int)item[0], item[1], trampoline.m_fPosY);
			}
			else if (item[2] > ApplicationData.screenHeight)
			{
				// A missed candy breaks the streak, a missed bomb counts as avoided, and a missed
				// coin is simply dropped.
				it.remove();
				if (item[0] == ITEM_CANDY)
					m_nStreak = 0;
				else if (item[0] == ITEM_BOMB)
					CGLevelStats.m_nBombsAvoided++;
			}
		}
	}

	/** An item bounced off the trampoline: candy goes to the monster, a coin is kept, a bomb explodes. */
	protected static void Bounce(int nType, float fX, float fY)
	{
		if (nType == ITEM_CANDY)
		{
			m_nStreak++;
			// m_nMaxStreak keeps the longest run even after a missed candy resets m_nStreak to 0.
			CGLevelStats.m_nMaxStreak = Math.max(CGLevelStats.m_nMaxStreak, m_nStreak);
			CGLevelStats.m_nScore += FlyingScoreObject.Show(m_nStreak, fX, fY);
			// The eating animation is restarted from time 0 only when it is not already playing.
			if (!m_Monster.IsEatingAnim())
				m_Monster.animTime = 0;
			m_Monster.setEatingAnim(true);
		}
		else if (nType == ITEM_COIN)
		{
			CGLevelStats.m_nCoinsGathered++;
			CGDynamicObj.AddToCurrentDynamics("get_money.do", fX, fY, 0);
		}
		else
		{
			// The explosion is kept so that Update can tell when it ends and let the trampoline
			// move again.
			m_pDynExplosion = CGDynamicObj.AddToCurrentDynamics("bomb_explode.do", fX, fY, 0);
			m_TrampolineObject.m_bAfterBomb = true;
			// In survival the first bounced bomb ends the run with the score so far.
			if (m_bSurvivalMode)
				UIScreen.SetNextScreen(new SurvivalScoreScreen(CGLevelStats.m_nScore));
		}
	}

	public static void Render()
	{
		// Drawing order puts the monster first, then the trampoline, the items and the dynamics on
		// top.
		m_Monster.Render();
		m_TrampolineObject.Render();
		for (float[] item : m_Items)
			Graphic2D.DrawImage(CGEngineRenderer.m_arrItemTextures[(int)item[0]], item[1], item[2]);
		CGDynamicObj.RenderCurrentDynamics();
	}

	public static void RenderThingsFar()
	{
		for (int i = 0; i < m_arrThingsFar.length; i++)
			Graphic2D.DrawImage(m_arrThingsFar[i], m_arrThingsFarPos[i][0], m_arrThingsFarPos[i][1]);
	}

	public static void Destroy()
	{
		// Clearing m_bGameActive makes Update return at once, which it must do because the monster
		// is dropped here.
		m_bGameActive = false;
		m_Items.clear();
		m_Monster = null;
	}
}
