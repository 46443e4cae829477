package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;

/**
 * A world's levels: buttons 0 to 8 for its open levels and 9 for its survival run once unlocked.
 */
public class SelectLevelAnimScreen extends UIScreen
{
	protected final static int ID_BUTTON_SURVIVAL = 9;

	protected int m_nWorld;

	public SelectLevelAnimScreen(int nWorld)
	{
		m_nWorld = nWorld;
		loadFromFile("/levels_view.lrs");
		for (int i = 0; i < CGEngine.LEVELS_PER_WORLD; i++)
			findByID(i).setVisible(CGUserCareer.m_arrLevelScore[nWorld * CGEngine.LEVELS_PER_WORLD + i] >= 0);
		findByID(ID_BUTTON_SURVIVAL).setVisible(CGUserCareer.m_arrSurvivalUnlocked[nWorld]);
	}

	/** Picks the level or the survival run, then goes on as the story Retry does. */
	@Override
	public boolean onTouchUpAction(int nID)
	{
		CGEngine.m_nCurrentWorld = m_nWorld;
		CGEngine.m_bSurvivalMode = (nID == ID_BUTTON_SURVIVAL);
		if (nID != ID_BUTTON_SURVIVAL)
			CGEngine.m_nCurrentStoryLevel = m_nWorld * CGEngine.LEVELS_PER_WORLD + nID;
		UIScreen.SetNextScreen(SelectBoostScreen.isAnyBoostAvailable() ? new SelectBoostScreen() : new LoadingScreen());
		readyForClose = true;
		return true;
	}
}
