package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGUserCareer;

/**
 * The menu: a button for each unlocked world, ids 0 to 4.
 */
public class LoadingMenuScreen extends UIScreen
{
	/** bFromGame: the menu is reached from a level, so the game leaves game mode. */
	public LoadingMenuScreen(boolean bFromGame)
	{
		if (bFromGame)
			ApplicationData.setMainMenuMode();
		loadFromFile("/menu_view.lrs");
		for (int nWorld = 0; nWorld < CGUserCareer.m_arrWorldUnlocked.length; nWorld++)
			findByID(nWorld).setVisible(CGUserCareer.m_arrWorldUnlocked[nWorld]);
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		UIScreen.SetNextScreen(new SelectLevelAnimScreen(nID));
		readyForClose = true;
		return true;
	}
}
