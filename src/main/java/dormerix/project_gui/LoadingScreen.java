package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.MyGame;

/**
 * Loads the current world's file, one stage a frame, then hands over to the HUD.
 */
public class LoadingScreen extends UIScreen
{
	protected MyGame m_Game = (MyGame)Game.m_CurrentGame;
	protected String m_sResourceName = "/levels/world" + CGEngine.m_nCurrentWorld + ".lvl";

	public LoadingScreen()
	{
		m_Game.startLoading(m_sResourceName);
	}

	@Override
	public void onUpdate(int nDeltaTimeInMs)
	{
		if (m_Game.m_nLoadingStepNr < 4)
			m_Game.stepLoading(m_sResourceName);
		else if (!readyForClose)
		{
			m_Game.endLoading(m_sResourceName);
			readyForClose = true;
		}
	}
}
