package dormerix.project_gui;

import dormerix.core_gui.UIScreen;

/**
 * Shown after the last level: its one button goes back to the menu.
 */
public class EndOfCareerScreen extends UIScreen
{
	public EndOfCareerScreen()
	{
		loadFromFile("/end_view.lrs");
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		UIScreen.SetNextScreen(new LoadingMenuScreen(true));
		readyForClose = true;
		return true;
	}
}
