/*
 * Builds the end-of-level results screen for story play. The constructor loads the layout and
 * picks the statistic that counts for the current gaming mode. It rates that statistic against the
 * level's three star thresholds and writes best score, star count, money and next-level
 * availability into CGUserCareer. It then runs UnlockBoost and UpdateInfo and fills the title,
 * score text and star images, so all career changes happen once, during construction. Touch
 * handling sends the Exit, Retry and Next buttons to the following screen, clearing CGEngine's
 * active and pause flags before this screen closes.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class StoryScoreScreen extends UIScreen {
	protected final static int ID_IMAGE_STAR1 = 10;
	protected final static int ID_IMAGE_STAR2 = 11;
	protected final static int ID_IMAGE_STAR3 = 12;
	
	protected final static int ID_STATIC_TITLE = 15;
	protected final static int ID_STATIC_TEXT = 16;
	
	protected final static int ID_BUTTON_EXIT = 40;
	protected final static int ID_BUTTON_RETRY = 50;
	protected final static int ID_BUTTON_NEXT = 60;
	
	protected final static int ID_STONED_GUY_BG = 100;
	protected final static int ID_STONED_GUY_IMAGE = 101;
	protected final static int ID_UNLOCKED_BOOST_TEXT = 102;
	protected final static int ID_UNLOCKED_BOOST_SOCKET_BG = 103;
	protected final static int ID_UNLOCKED_BOOST_SOCKET = 104;
	
	/**
	 * Set by UpdateInfo to half of m_nCurrentScore, e.g. a score of 50 gives 25.0.
	 */
	public float m_fAddScorePerSec;
	
	protected boolean m_bEndOfCareer = false;
	/**
	 * The statistic rated for stars (score, streak, bombs avoided or coins, by mode) and the
	 * first-star threshold it must beat; both stay 0 unless the constructor's score is positive.
	 */
	public int m_nCurrentScore;
	public int m_nMinimumScore;
	
	public static int showUnlockScreen = 0;
	
	protected float m_fSc = 0;
	
	/**
	 * Constructor argument kept for UnlockBoost, which only reveals boosts when it is positive.
	 */
	protected int nScore = 0;
	private String boostInfoText;
	private String headerText;

	/**
	 * The score argument gates the work. A positive value enables rating and next-level unlocking,
	 * a negative one selects the lost title, and -1 makes the score line show the raw mode
	 * statistic.
	 */
	public StoryScoreScreen(int score) {
		super();
		nScore = score;
		CGEngine.m_bPause = true;
	
		// Every findByID call below looks widgets up in this layout, so it has to be loaded first.
		loadFromFile("/score1_view.lrs");
		
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_NEXT).SetChangeSizeOnSelect(0.8f);
		
		findByID(ID_IMAGE_STAR1).setVisible(false);
		findByID(ID_IMAGE_STAR2).setVisible(false);
		findByID(ID_IMAGE_STAR3).setVisible(false);
		
		findByID(ID_STONED_GUY_BG).setVisible(false);
		findByID(ID_UNLOCKED_BOOST_SOCKET_BG).setVisible(false);
		
		m_nModalScreen = 1;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		
		bDrawParent = false;
		
		// Stars already stored for this level, read before rating so that a replay can only raise
		// the stored count.
		int nPreviousScore = CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel];
		int nCS = 0;
		
		m_nCurrentScore = m_nMinimumScore = 0;
		
		if(score > 0){
			// Modes 0 and 4 rate CGLevelStats.m_nScore in the else branch, 1 rates coins, 2 the
			// best streak and 3 bombs avoided. Any other mode leaves the values and nCS at 0.
			if(CGEngine.m_nCurrentGamingMode != 0 && CGEngine.m_nCurrentGamingMode != 4){
				if(CGEngine.m_nCurrentGamingMode == 2){
					m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
					m_nCurrentScore = CGLevelStats.m_nMaxStreak;
					
					// Thresholds are strict. With star thresholds 10, 20 and 30, a streak of 31
					// earns 3 stars, 30 earns 2 and exactly 10 earns none. Each mode branch
					// repeats this pattern and raises the level's best score only when it is
					// beaten.
					if(CGLevelStats.m_nMaxStreak > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel])
						nCS = 3;
					else{
						if(CGLevelStats.m_nMaxStreak > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel])
							nCS = 2;					
						else if(CGLevelStats.m_nMaxStreak > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel])
							nCS = 1;
					}
					
					if(CGLevelStats.m_nMaxStreak > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]){
						CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nMaxStreak;
					}
				}else if(CGEngine.m_nCurrentGamingMode == 3){
					m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
					m_nCurrentScore = CGLevelStats.m_nBombsAvoided;
					
					if(CGLevelStats.m_nBombsAvoided > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel])
						nCS = 3;
					else{
						if(CGLevelStats.m_nBombsAvoided > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel])
							nCS = 2;					
						else if(CGLevelStats.m_nBombsAvoided > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel])
							nCS = 1;
					}
					
					if(CGLevelStats.m_nBombsAvoided > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]){
						CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nBombsAvoided;
					}
				}else if(CGEngine.m_nCurrentGamingMode == 1){
					m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
					m_nCurrentScore = CGLevelStats.m_nCoinsGathered;
					
					if(CGLevelStats.m_nCoinsGathered > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel])
						nCS = 3;
					else{
						if(CGLevelStats.m_nCoinsGathered > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel])
							nCS = 2;					
						else if(CGLevelStats.m_nCoinsGathered > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel])
							nCS = 1;
					}
					
					if(CGLevelStats.m_nCoinsGathered > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]){
						CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nCoinsGathered;
					}
				}
			}else{
				m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
				m_nCurrentScore = CGLevelStats.m_nScore;
				
				if(CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel])
					nCS = 3;
				else{
					if(CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel])
						nCS = 2;					
					else if(CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel])
						nCS = 1;
				}
				
				if(CGLevelStats.m_nScore > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]){
					CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nScore;
				}
			}
		}
		

		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(36);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
		// Picks the same per-mode statistic without the score > 0 gate. It is shown only when
		// score is -1; otherwise m_nCurrentScore is shown, which is 0 for any other non-positive
		// score.
		int score_text = 0;
		if(CGEngine.m_nCurrentGamingMode == 2){
			score_text = CGLevelStats.m_nMaxStreak;
		}else if(CGEngine.m_nCurrentGamingMode == 3){
			score_text = CGLevelStats.m_nBombsAvoided;
		}else if(CGEngine.m_nCurrentGamingMode == 1){
			score_text = CGLevelStats.m_nCoinsGathered;
		}else{
			score_text = CGLevelStats.m_nScore;
		}
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_SCORE_SURVIVE")+ApplicationData.defaultFont.encodeDynamicString(" " + (score!=-1?m_nCurrentScore:score_text)));
		
		System.out.println("INFO: New score in level " + CGEngine.m_nCurrentStoryLevel + " : " + nCS);
				
		// Stars are only ever raised here. In coin mode an improvement also pays coins times the
		// new star count, so 40 coins with 2 stars adds 80; replaying for the same stars pays
		// nothing.
		if(nCS > nPreviousScore){
	
			CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel] = nCS;
			
			if(CGEngine.m_nCurrentGamingMode == 1){
				CGUserCareer.m_nMoney += CGLevelStats.m_nCoinsGathered*nCS;
			}
		}
		
		// UnlockBoost runs before m_bEndOfCareer is set below, so its check sees the field's
		// initial false.
		UnlockBoost();
		
		CGUserCareer.CheckUnlockNewWorld();
		
		// A negative score entry hides the Next button for that level. A win lifts the next level
		// to 0 once CGUserCareer reports it ready, leaving stars already earned there untouched.
		if(score > 0)
		 if(CGUserCareer.IsStoryLevelReadyToAvailable(CGEngine.m_nCurrentStoryLevel + 1))
		 {
			 if(CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] < 0)
			 	CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] = 0;
		 }
		
		if(score < 0)
		{
			headerText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_LOST");
		}
		else
		{
			headerText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_WIN");
		}
		
		// On the last level the next index is never read, so the Next button stays visible and
		// leads to EndOfCareerScreen instead.
		if(CGEngine.m_nCurrentStoryLevel + 1 >= CGEngine.NUM_LEVELS)
		{
			m_bEndOfCareer = true;
		}else
		{
			if(CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] < 0)
		 		findByID(ID_BUTTON_NEXT).setVisible(false);
		}
		
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(36);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);		
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(headerText);
		
		// Runs after the star and unlock writes above, so it re-checks the next level against the
		// freshly stored counts.
		UpdateInfo();
		
		nPreviousScore = CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel];
		
		// The stars start hidden earlier in the constructor; nCS 2, for example, shows stars one
		// and two and leaves three hidden.
		if(nCS > 0){
			findByID(ID_IMAGE_STAR1).setVisible(nCS >= 1);
			findByID(ID_IMAGE_STAR2).setVisible(nCS >= 2);
			findByID(ID_IMAGE_STAR3).setVisible(nCS >= 3);
		}
		
		if(nCS == 3){
			CGAchievements.completeAchievement(2);
		}
		
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}
	
	@Override
	public void onUpdate(int dt) {
		super.onUpdate(dt);
	}
	
	/**
	 * Puts the application back into game mode whenever this screen regains focus.
	 */
	public void onFocusBack()
	{
		super.onFocusBack();
		
		ApplicationData.setGameMode();
	}
	
	@Override
	public void drawBackground() {
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	/**
	 * Exit plays its click sound here, whereas SurvivalScoreScreen plays it in the button handler
	 * before calling onBack.
	 */
	@Override
	public void onBack() {
		CGSoundSystem.Play(2, false);		
		UIScreen.SetNextScreen(new LoadingMenuScreen(true));
		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		
	}
	
	/**
	 * Returns false for any ID other than the three buttons, so the touch is reported as not
	 * handled.
	 */
	@Override
	public boolean onTouchUpAction(int id) {
		boolean touch = true;
		if(id == ID_BUTTON_EXIT)
		{
			onBack();
		}
		else if(id == ID_BUTTON_RETRY)
		{
			CGSoundSystem.Play(2, false);
			
			ApplicationData.setMainMenuMode();
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			// Retry goes through boost selection only when a boost is available; either way the
			// queued screen gets this screen as its parent.
			if(SelectBoostScreen.isAnyBoostAvailable()){
				UIScreen.SetNextScreen(new SelectBoostScreen());				
			}else{
				UIScreen.SetNextScreen(new LoadingScreen());
			}
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			
			StartAnimationOut();			
			StartTransitionOut();
			
		}else if(id == ID_BUTTON_NEXT)
		{
			CGSoundSystem.Play(2, false);
			
			// The new world comes from integer division: with 10 levels per world, level 19 maps
			// to world 1 and level 20 to world 2.
			if(!this.m_bEndOfCareer){
				CGEngine.m_nCurrentStoryLevel++;
				CGEngine.m_nCurrentWorld = CGEngine.m_nCurrentStoryLevel / CGEngine.LEVELS_PER_WORLD;
				UIScreen.SetNextScreen(new SelectLevelAnimScreen(CGEngine.m_nCurrentWorld));
				ApplicationData.setMainMenuMode();
				CGEngine.m_bGameActive = false;
				CGEngine.m_bPause = false;
				
				
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}else
			{
				UIScreen.SetNextScreen(new EndOfCareerScreen());
				UIScreen.GetNextScreen().setParent(this);
				
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
			
			
		}else
			touch = false;
		
		return touch;
	}
	
	/**
	 * Reads the fields the constructor sets just before calling it. Beating the first-star
	 * threshold strictly grants achievement 0, unlocks a survival level, makes the next level
	 * available and checks achievement 3. A score at or below the threshold grants achievement 1
	 * instead.
	 */
	public void UpdateInfo()
	{
		if(m_nCurrentScore > m_nMinimumScore)
		{
			CGAchievements.completeAchievement(0);
			
			// Uses the next level's index: with 10 levels per world, finishing level 9 gives
			// (9+1)/10 = 1, and only worlds below 5 get a survival unlock.
			int nWorld = (CGEngine.m_nCurrentStoryLevel+1)/CGEngine.LEVELS_PER_WORLD;
			if(nWorld < 5){
				// Unlock survival level for the next world.
				CGUserCareer.UnlockSurvivalLevel(nWorld);
			}
			
			if(CGUserCareer.IsStoryLevelReadyToAvailable(CGEngine.m_nCurrentStoryLevel + 1))
			 {
				 if(CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] < 0)
				 	CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel + 1] = 0;
			 }
			 
			if(CGUserCareer.AllLevelsUnlocked()){
				CGAchievements.completeAchievement(3);
			}
		}else{
			CGAchievements.completeAchievement(1);
		}
		
		m_fAddScorePerSec = m_nCurrentScore / 2.0f;
		m_fSc = 0;
	}
	
	private void ShowUnlockWorld()
	{
	}
	
	/**
	 * Checks five fixed milestone levels (indices 4, 10, 20, 30, 40). A positive star count at one
	 * unlocks boost 0 to 4 once, and the m_arrBoostAvailable flag keeps it from being shown again.
	 * The blocks share one socket and label, so if several unlock together only the last one is
	 * displayed.
	 */
	private void UnlockBoost(){
		if(!m_bEndOfCareer){
			if(nScore > 0){
				((UIStaticText)findByID(ID_UNLOCKED_BOOST_TEXT)).setFontSize(35);
				((UIStaticText)findByID(ID_UNLOCKED_BOOST_TEXT)).setAlignment(3);
				
				// Stays empty when nothing unlocks, which leaves the boost label blank.
				boostInfoText = "";
				
				// Make sure all boost textures are loaded
				if(SelectBoostScreen.m_Textures == null){
					SelectBoostScreen.initBoostTextures();				
				}
				
				if(CGUserCareer.m_arrLevelScore[4] > 0 && !CGUserCareer.m_arrBoostAvailable[0])
				{
					ShowUnlockPopup();
					((UIImage)findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[0]);
					boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_DESCRIPTION_0");
					
					CGUserCareer.m_arrBoostAvailable[0] = true;
				}
				if(CGUserCareer.m_arrLevelScore[10] > 0 && !CGUserCareer.m_arrBoostAvailable[1])
				{
					ShowUnlockPopup();
					((UIImage)findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[1]);
					boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_DESCRIPTION_1");
					
					CGUserCareer.m_arrBoostAvailable[1] = true;
				}
				if(CGUserCareer.m_arrLevelScore[20] > 0 && !CGUserCareer.m_arrBoostAvailable[2])
				{
					ShowUnlockPopup();
					((UIImage)findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[2]);
					boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_DESCRIPTION_2");
					
					CGUserCareer.m_arrBoostAvailable[2] = true;
				}
				if(CGUserCareer.m_arrLevelScore[30] > 0 && !CGUserCareer.m_arrBoostAvailable[3])
				{
					ShowUnlockPopup();
					((UIImage)findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[3]);
					boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_DESCRIPTION_3");
					
					CGUserCareer.m_arrBoostAvailable[3] = true;
				}
				if(CGUserCareer.m_arrLevelScore[40] > 0 && !CGUserCareer.m_arrBoostAvailable[4])
				{
					ShowUnlockPopup();
					((UIImage)findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[4]);
					boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_DESCRIPTION_4");
					
					CGUserCareer.m_arrBoostAvailable[4] = true;
				}
				((UIStaticText)findByID(ID_UNLOCKED_BOOST_TEXT)).setText(boostInfoText);
			}
		}
	}
	
	/**
	 * Reveals the two popup backgrounds that the constructor hides.
	 */
	private void ShowUnlockPopup()
	{
		findByID(ID_STONED_GUY_BG).setVisible(true);
		findByID(ID_UNLOCKED_BOOST_SOCKET_BG).setVisible(true);
	}
}
