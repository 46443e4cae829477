/*
 * Shows the results of a survival run. The constructor loads the layout, displays
 * CGLevelStats.m_nScore and stores it as the current world's best survival score when it is
 * higher. Each update grants the survival achievements, including the time-based ones. The Exit
 * and Retry buttons clear CGEngine's active and pause flags and queue the menu or a fresh
 * LoadingScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SurvivalScoreScreen extends UIScreen {
	protected final static int ID_IMAGE_MEDAL = 80;
	
	protected final static int ID_STATIC_TITLE = 15;
	protected final static int ID_STATIC_STATS1 = 16;
	protected final static int ID_STATIC_STATS2 = 17;
	protected final static int ID_STATIC_STATS3 = 18;
	protected final static int ID_STATIC_STATS4 = 19;
			
	protected final static int ID_BUTTON_EXIT = 40;
	protected final static int ID_BUTTON_RETRY = 50;
	
	protected boolean m_bEndOfCareer = false;
	protected CGTexture[] m_textures = null;
	protected int m_nCurrentMedalIndex = 0;
	
	protected static int[] m_nMedalIndexes = {1, 2, 3, 2};
	
	public SurvivalScoreScreen(int score) {
		super();
		
		CGEngine.m_bPause = true;
	
		loadFromFile("/score2_view.lrs");
		
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(0.8f);
		
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(36);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS"));
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(17);
		
		((UIStaticText)findByID(ID_STATIC_STATS1)).setFontSize(40);
		((UIStaticText)findByID(ID_STATIC_STATS1)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_SCORE_SURVIVE")+ApplicationData.defaultFont.encodeDynamicString(" " +CGLevelStats.m_nScore));
		
		m_nModalScreen = 1;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		
		bDrawParent = false;
		
		// Only a strictly higher score replaces the record, which is kept per world and indexed by
		// CGEngine.m_nCurrentWorld.
		if(CGUserCareer.m_arrBestSurvivalScore[CGEngine.m_nCurrentWorld] < CGLevelStats.m_nScore){
			CGUserCareer.m_arrBestSurvivalScore[CGEngine.m_nCurrentWorld] = CGLevelStats.m_nScore;
		}
		
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}
	
	@Override
	public void onFocusBack()
	{
		super.onFocusBack();
		
		ApplicationData.setGameMode();
	}
	
	@Override
	public void drawBackground() {
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	@Override 
	public void onBack()
	{
		UIScreen.SetNextScreen(new LoadingMenuScreen(true));
		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
	}
	
	/**
	 * Runs every frame, so these achievements are requested again on each update while the screen
	 * is up. Time is cut to whole seconds and each threshold is checked on its own: 150000 ms
	 * gives 150 s, which grants 5 and 6 but not 7.
	 */
	@Override
	public void onUpdate(int dt) {
		super.onUpdate(dt);
		CGAchievements.completeAchievement(4);
		if(CGLevelStats.m_nTimeStatsInMs/1000>=60){
			CGAchievements.completeAchievement(5);
		}if(CGLevelStats.m_nTimeStatsInMs/1000>=120){
			CGAchievements.completeAchievement(6);
		}if(CGLevelStats.m_nTimeStatsInMs/1000>=300){
			CGAchievements.completeAchievement(7);
		}if(CGLevelStats.m_nTimeStatsInMs/1000>=600){
			CGAchievements.completeAchievement(8);
		}if(CGLevelStats.m_nTimeStatsInMs/1000>=1200){
			CGAchievements.completeAchievement(9);
		}
	}
	
	@Override
	public boolean onTouchUpAction(int id) {
		boolean touch = true;
		if(id == ID_BUTTON_EXIT)
		{
			// The sound is played here because this class's onBack plays none.
			CGSoundSystem.Play(2, false);
			
			onBack();
		}
		else if(id == ID_BUTTON_RETRY)
		{
			CGSoundSystem.Play(2, false);
			
			ApplicationData.setMainMenuMode();
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			
			// Clears this screen's own parent and sets none on the new LoadingScreen, unlike the
			// story retry, which makes itself the next screen's parent.
			setParent(null);
			UIScreen.SetNextScreen(new LoadingScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
		}else
			touch = false;
		
		return touch;
	}
}
