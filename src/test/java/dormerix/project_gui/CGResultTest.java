/*
 * Checks the story and survival result screens and the career and achievement rules they apply,
 * mostly by showing the result screen directly with a chosen value instead of playing. Result sets
 * the level, its mode and fixed thresholds, puts the value into the counter that mode reads, and
 * passes the value or -1 as the engine does. Stars counts the visible star images. Begin from
 * CGPlayTest gives each test a new save folder and a freshly booted game.
 */
package dormerix.project_gui;

import static dormerix.project_gui.CGPlayTest.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.core.ConsoleHost;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The result screens, the career rules they rest on, and saving.
 */
public class CGResultTest
{
	@Rule
	public Timeout m_Timeout = Timeout.seconds(10);

	@Before
	public void Start() throws Exception
	{
		Begin();
	}

	/** Ends a story level with the value of its mode, as the engine does, against thresholds 10, 20, 30. */
	static void Result(int nLevel, int nMode, int nValue)
	{
		CGEngine.m_nCurrentStoryLevel = nLevel;
		CGEngine.m_nCurrentGamingMode = nMode;
		CGEngine.m_arrStoryLevelScoreNeededStar1[nLevel] = 10;
		CGEngine.m_arrStoryLevelScoreNeededStar2[nLevel] = 20;
		CGEngine.m_arrStoryLevelScoreNeededStar3[nLevel] = 30;
		CGLevelStats.Reset();
		if (nMode == 1)
			CGLevelStats.m_nCoinsGathered = nValue;
		else if (nMode == 2)
			CGLevelStats.m_nMaxStreak = nValue;
		else if (nMode == 3)
			CGLevelStats.m_nBombsAvoided = nValue;
		else
			CGLevelStats.m_nScore = nValue;
		// Won only when the value is above 10, matching the engine's strict test against star 1: a
		// value of exactly 10 passes -1.
		ConsoleHost.Show(new StoryScoreScreen(nValue > 10 ? nValue : -1));
	}

	static int Stars()
	{
		int nStars = 0;
		// The three star images have consecutive ids from ID_IMAGE_STAR1 to ID_IMAGE_STAR3.
		for (int nID = StoryScoreScreen.ID_IMAGE_STAR1; nID <= StoryScoreScreen.ID_IMAGE_STAR3; nID++)
			nStars += Screen().findByID(nID).m_bVisible ? 1 : 0;
		return nStars;
	}

	@Test
	public void storyResultRatesOpensNextLevelAndLeads()
	{
		// 25 beats 10 and 20 but not 30, so two stars; that becomes level 0's rating and 25 its
		// best score, and it opens level 1 with rating 0, world 0's survival run and achievement
		// 0.
		Result(0, 0, 25);
		assertEquals(2, Stars());
		assertEquals(2, CGUserCareer.m_arrLevelScore[0]);
		assertEquals(25, CGUserCareer.m_arrLevelBestScore[0]);
		assertEquals(0, CGUserCareer.m_arrLevelScore[1]);
		assertTrue(CGUserCareer.m_arrSurvivalUnlocked[0] && CGAchievements.m_arrCompleted[0]);
		// Next moves on to level selection with level 1 current, where level 1 is now open and
		// level 2 is still locked.
		Cmd("tap " + StoryScoreScreen.ID_BUTTON_NEXT);
		assertTrue(Screen() instanceof SelectLevelAnimScreen);
		assertEquals(1, CGEngine.m_nCurrentStoryLevel);
		assertTrue(Screen().findByID(1).m_bVisible && !Screen().findByID(2).m_bVisible);

		// A value of 5 loses, so Next is hidden; with no boost, Retry goes straight to loading,
		// and Exit returns to the menu out of game mode.
		Result(1, 0, 5);
		assertEquals("Level lost", Screen().findByID(StoryScoreScreen.ID_STATIC_TITLE).m_sText);
		assertFalse(Screen().findByID(StoryScoreScreen.ID_BUTTON_NEXT).m_bVisible);
		Cmd("tap " + StoryScoreScreen.ID_BUTTON_RETRY);
		assertTrue(Screen() instanceof LoadingScreen);
		Result(1, 0, 5);
		Cmd("tap " + StoryScoreScreen.ID_BUTTON_EXIT);
		assertTrue(Screen() instanceof LoadingMenuScreen && !ApplicationData.m_bGameMode);
	}

	@Test
	public void starsNeedStrictlyMoreThanEachThresholdInTheModesValue()
	{
		// For each mode, a value of 10n + 1 gives n stars and a value of 10n gives one fewer,
		// never below 0, so every threshold must be beaten strictly; mode 4 falls back to the
		// score.
		for (int nMode = 0; nMode <= 4; nMode++)
			for (int nStars = 0; nStars <= 3; nStars++)
			{
				Result(0, nMode, 10 * nStars + 1);
				assertEquals("mode " + nMode, nStars, Stars());
				Result(0, nMode, 10 * nStars);
				assertEquals("mode " + nMode, Math.max(0, nStars - 1), Stars());
			}
	}

	@Test
	public void onlyAnImprovementIsStoredAndPaid()
	{
		// In mode 1, 25 coins pay 50; a worse 15 changes neither the rating, the best score nor
		// the money; 35 then pays another 105 and completes achievement 2.
		Result(0, 1, 25);
		assertEquals(50, CGUserCareer.m_nMoney);
		Result(0, 1, 15);
		assertEquals(2, CGUserCareer.m_arrLevelScore[0]);
		assertEquals(25, CGUserCareer.m_arrLevelBestScore[0]);
		assertEquals(50, CGUserCareer.m_nMoney);
		Result(0, 1, 35);
		assertEquals(50 + 105, CGUserCareer.m_nMoney);
		assertTrue(CGAchievements.m_arrCompleted[2]);
	}

	@Test
	public void wonLevelsUnlockBoostsWorldsAndSurvival()
	{
		// The boost of a level is unlocked on the won run that rates it first.
		Result(4, 0, 15);
		// One star on level 4 unlocks boost 0, shown as boost 1, and Retry now passes through the
		// boost screen, where only that boost is visible.
		assertTrue(CGUserCareer.m_arrBoostAvailable[0]);
		assertEquals("Boost 1 unlocked", Screen().findByID(StoryScoreScreen.ID_UNLOCKED_BOOST_TEXT).m_sText);
		Cmd("tap " + StoryScoreScreen.ID_BUTTON_RETRY);
		assertTrue(Screen() instanceof SelectBoostScreen && Screen().findByID(0).m_bVisible && !Screen().findByID(1).m_bVisible);

		// Level 8 is world 0's last level: a star there opens world 1, its survival run and level
		// 9, and the menu then shows world 1 but not world 2.
		Result(8, 0, 15);
		assertTrue(CGUserCareer.m_arrWorldUnlocked[1] && CGUserCareer.m_arrSurvivalUnlocked[1]);
		assertEquals(0, CGUserCareer.m_arrLevelScore[9]);
		ConsoleHost.Show(new LoadingMenuScreen(true));
		assertTrue(Screen().findByID(1).m_bVisible && !Screen().findByID(2).m_bVisible);
	}

	@Test
	public void theLastLevelEndsTheCareer()
	{
		// All levels are opened first so that level 44 can be played; winning it completes
		// achievement 3, Next leads to the end screen, and its button 10 returns to the menu.
		Arrays.fill(CGUserCareer.m_arrLevelScore, 0);
		Result(44, 0, 15);
		assertTrue(CGAchievements.m_arrCompleted[3]);
		Cmd("tap " + StoryScoreScreen.ID_BUTTON_NEXT);
		assertTrue(Screen() instanceof EndOfCareerScreen);
		Cmd("tap 10");
		assertTrue(Screen() instanceof LoadingMenuScreen);
	}

	@Test
	public void survivalRunEndsOnABombAndKeepsTheBest()
	{
		// Winning level 0 unlocks world 0's survival run, which is button 9 on that world's level
		// screen.
		Result(0, 0, 15);
		ConsoleHost.Show(new LoadingMenuScreen(true));
		Cmd("tap 0", "tap 9", "wait 100");
		assertTrue(CGEngine.m_bSurvivalMode);
		while (CGEngine.showIntroScreen)
			Cmd("wait 20");
		// Candy first, so the score is above 0, then bombs until one bounces and ends the run;
		// world 0's best survival score becomes that score.
		Play(4000, CGEngine.ITEM_CANDY);
		while (CGEngine.m_bGameActive)
			Play(20, CGEngine.ITEM_BOMB);
		Cmd("wait 20");
		assertTrue(Screen() instanceof SurvivalScoreScreen);
		assertTrue(CGLevelStats.m_nScore > 0);
		assertEquals(CGLevelStats.m_nScore, CGUserCareer.m_arrBestSurvivalScore[0]);
		Cmd("tap " + SurvivalScoreScreen.ID_BUTTON_EXIT);
		assertTrue(Screen() instanceof LoadingMenuScreen);
	}

	@Test
	public void survivalBestIsPerWorldAndTimeEarnsAchievements()
	{
		CGEngine.m_nCurrentWorld = 1;
		// In world 1 a score of 500 and then a lower 400 keep 500 as the best and leave world 0 at
		// 0; 119999 ms plus a 20 ms update completes achievements 4 and 5 but not 6.
		CGLevelStats.m_nScore = 500;
		CGLevelStats.m_nTimeStatsInMs = 119999;
		new SurvivalScoreScreen(500).onUpdate(20);
		CGLevelStats.m_nScore = 400;
		new SurvivalScoreScreen(400);
		assertEquals(500, CGUserCareer.m_arrBestSurvivalScore[1]);
		assertEquals(0, CGUserCareer.m_arrBestSurvivalScore[0]);
		assertTrue(CGAchievements.m_arrCompleted[4] && CGAchievements.m_arrCompleted[5]);
		assertFalse(CGAchievements.m_arrCompleted[6]);
	}

	@Test
	public void quitSavesAndTheNextStartFindsIt()
	{
		Result(4, 0, 25);
		Result(5, 0, 25);
		// quit as console input ends Run; the career is then cleared in memory and achievement 0
		// unset, so after Boot these values can only come back from the save files.
		System.setIn(new ByteArrayInputStream("quit\n".getBytes()));
		ConsoleHost.Run(Screen());
		CGUserCareer.Reset();
		CGAchievements.m_arrCompleted[0] = false;
		Boot();
		assertEquals(2, CGUserCareer.m_arrLevelScore[4]);
		assertEquals(25, CGUserCareer.m_arrLevelBestScore[4]);
		assertTrue(CGUserCareer.m_arrBoostAvailable[0] && CGAchievements.m_arrCompleted[0]);
	}
}
