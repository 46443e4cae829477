/*
 * Drives the game through the console host with tap, touch and wait commands, as a player would,
 * and checks the menu, loading, the drawing order, trampoline dragging, the monster and the
 * level's end. Each test starts from Begin, which points saves at a new temporary folder and boots
 * the game with a fixed random start value. PlayFirstLevel, Play and the other helpers are shared
 * with CGResultTest.
 */
package dormerix.project_gui;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.core.ConsoleHost;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MonsterObject;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gameplay.TrampolineObject;

import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Start, loading and play, driven through the console host as a player would.
 */
public class CGPlayTest
{
	/**
	 * Each test is stopped after ten seconds, which ends any wait loop below whose engine flag
	 * never changes.
	 */
	@Rule
	public Timeout m_Timeout = Timeout.seconds(10);

	@Before
	public void Start() throws Exception
	{
		Begin();
	}

	static void Begin() throws Exception
	{
		// A new temporary folder per test, so save files written by one test are not in the folder
		// the next one uses.
		System.setProperty(CGUserCareer.SAVE_DIR_PROPERTY, Files.createTempDirectory("dormerix").toString());
		Boot();
	}

	static void Boot()
	{
		ApplicationData.setMainMenuMode();
		// Clears any screen a previous test left queued.
		UIScreen.SetNextScreen(null);
		ConsoleHost.Init(new MyGame());
		// A fixed start value for RandSync, so the random item rolls repeat from run to run.
		RandSync.SetStartValue(7);
		ConsoleHost.Show(new LoadingMenuScreen(false));
	}

	static void Cmd(String... lines)
	{
		for (String sLine : lines)
			ConsoleHost.Command(sLine);
	}

	static UIScreen Screen()
	{
		return ConsoleHost.m_Current;
	}

	/** Plays level 0 from the menu until its intro is over. */
	static void PlayFirstLevel()
	{
		// The first tap opens world 0 and the second picks its level 0; with no boost unlocked
		// this goes straight to loading, which the 100 ms wait gives time to run.
		Cmd("tap 0", "tap 0", "wait 100");
		while (CGEngine.showIntroScreen)
			Cmd("wait 20");
	}

	/** For nMs, drags the trampoline under the lowest falling item of nType each frame; -1 drags nothing. */
	static void Play(int nMs, int nType)
	{
		// Each pass is one 20 ms frame, and the loop stops early once the level ends.
		for (int t = 0; t < nMs && CGEngine.m_bGameActive; t += 20)
		{
			// Items are kept in spawn order and all fall at the same speed, so the first match
			// still above the trampoline is the lowest one.
			for (float[] item : CGEngine.m_Items)
				if (item[0] == nType && item[2] < CGEngine.GetTrampoline().m_fPosY)
				{
					// A drag is touch 1 at the trampoline's x and then touch 2 at the target x; a
					// type of -1 matches no item, so nothing is dragged.
					Cmd("touch 1 " + (int)CGEngine.GetTrampoline().m_fPosX + " 700", "touch 2 " + (int)item[1] + " 700");
					break;
				}
			Cmd("wait 20");
		}
	}

	@Test
	public void startShowsMenuOfUnlockedWorlds()
	{
		assertTrue(Screen() instanceof LoadingMenuScreen);
		// A new career has world 0 open and world 1 locked, and tapping the hidden button 1 leaves
		// the menu in place.
		assertTrue(Screen().findByID(0).m_bVisible);
		assertFalse(Screen().findByID(1).m_bVisible);
		Cmd("tap 1");
		assertTrue(Screen() instanceof LoadingMenuScreen);
	}

	@Test
	public void loadingRunsOneStagePerCallAndWaitsForAMissingFile()
	{
		MyGame game = (MyGame)Game.m_CurrentGame;
		game.startLoading("/levels/none.lvl");
		// For a missing file, stepLoading returns 0 and the stage stays at 0, so loading waits
		// rather than advancing.
		assertEquals(0, game.stepLoading("/levels/none.lvl"));
		assertEquals(0, game.m_nLoadingStepNr);

		CGEngine.m_nCurrentWorld = 1;
		game.startLoading("/levels/world1.lvl");
		// World 1 must be current so that Load1 writes rows 9 to 17; each of the four stages
		// returns 1 and moves the stage counter on by one.
		for (int nStage = 1; nStage <= 4; nStage++)
		{
			assertEquals(1, game.stepLoading("/levels/world1.lvl"));
			assertEquals(nStage, game.m_nLoadingStepNr);
		}
		// Row 9 is world 1's first level, so its length shows the table went into that world's
		// slice.
		assertEquals(25000, CGEngine.m_arrStoryLevelLengthInMs[9]);
		assertTrue(CGEngine.m_bGameActive && CGEngine.showIntroScreen);
		game.endLoading("/levels/world1.lvl");
		assertTrue(UIScreen.GetNextScreen() instanceof HudScreen);
		assertTrue(ApplicationData.m_bGameMode);
	}

	@Test
	public void frameDrawsBackgroundLayersFarThingsThenObjects()
	{
		PlayFirstLevel();
		List<String> drawn = Graphic2D.m_Drawn;
		// Each part must first appear after the one before it: background, map layers, then the
		// monster and the trampoline.
		String[] order = { "background_0", "sky", "hills", "cloud", "mountain", "grass", "monster", "trampoline" };
		int nLast = -1;
		for (String sPart : order)
		{
			int nAt = -1;
			for (int i = 0; i < drawn.size() && nAt < 0; i++)
				if (drawn.get(i).contains(sPart))
					nAt = i;
			assertTrue(sPart + " in " + drawn, nAt > nLast);
			nLast = nAt;
		}
	}

	@Test
	public void dragMovesTrampolineButNotDuringIntroOrAfterBomb()
	{
		// A drag during the intro is ignored; after the intro the same 100 unit drag moves the
		// trampoline from 640 to 540.
		Cmd("tap 0", "tap 0", "wait 100", "touch 1 640 700", "touch 2 540 700");
		assertEquals(640, CGEngine.GetTrampoline().m_fPosX, 0);
		while (CGEngine.showIntroScreen)
			Cmd("wait 20");
		Cmd("touch 1 640 700", "touch 2 540 700");
		assertEquals(540, CGEngine.GetTrampoline().m_fPosX, 0);

		// While the after-bomb flag is set a drag is ignored; 1000 ms later the explosion is over
		// and the same drag moves it by 100.
		while (!CGEngine.GetTrampoline().m_bAfterBomb)
			Play(20, CGEngine.ITEM_BOMB);
		float fX = CGEngine.GetTrampoline().m_fPosX;
		Cmd("touch 1 600 700", "touch 2 500 700");
		assertEquals(fX, CGEngine.GetTrampoline().m_fPosX, 0);
		Cmd("wait 1000", "touch 1 600 700", "touch 2 500 700");
		assertEquals(fX - 100, CGEngine.GetTrampoline().m_fPosX, 0);
	}

	@Test
	public void monsterWalksInCountsDownAndEatsCandy()
	{
		Cmd("tap 0", "tap 0", "wait 100");
		MonsterObject monster = CGEngine.m_Monster;
		// The monster starts at x 240; once it reaches its target the trampoline shows, sound 23
		// plays, and the intro ends within 3000 ms.
		assertEquals(240, monster.m_fPosX, 0);
		assertFalse(TrampolineObject.isVisible);
		while (monster.m_fPosX < monster.m_fTargetPosX)
			Cmd("wait 20");
		Cmd("wait 20");
		assertTrue(TrampolineObject.isVisible && CGEngine.showIntroScreen);
		assertTrue(CGSoundSystem.m_Played.contains("23"));
		Cmd("wait 3000");
		assertFalse(CGEngine.showIntroScreen);

		while (CGLevelStats.m_nScore == 0)
			Play(20, CGEngine.ITEM_CANDY);
		// The first caught candy is a streak of 1, worth 100.
		assertEquals(100, CGLevelStats.m_nScore);
		assertTrue(monster.IsEatingAnim());
		Cmd("wait 20");
		assertTrue(Graphic2D.m_Drawn.toString().contains("anim_haps"));
		// The test allows 35 ms for each remaining eat frame, after which the eating animation has
		// ended.
		Cmd("wait " + (monster.frameEat.length - 1) * 35);
		assertFalse(monster.IsEatingAnim());
	}

	@Test
	public void levelEndsWonWithItsValueOrLost()
	{
		PlayFirstLevel();
		// 20 s of following candy passes level 0's length with a score above the star 1 threshold,
		// and the text shows that score.
		Play(20000, CGEngine.ITEM_CANDY);
		assertTrue(Screen() instanceof StoryScoreScreen);
		assertTrue(CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar1[0]);
		assertEquals("Score: " + CGLevelStats.m_nScore, Screen().findByID(StoryScoreScreen.ID_STATIC_TEXT).m_sText);

		Cmd("tap " + StoryScoreScreen.ID_BUTTON_RETRY, "wait 100");
		while (CGEngine.showIntroScreen)
			Cmd("wait 20");
		// Catching nothing leaves the score at 0, not above the threshold, so the retry is lost.
		Play(20000, -1);
		assertEquals("Level lost", Screen().findByID(StoryScoreScreen.ID_STATIC_TITLE).m_sText);
	}
}
