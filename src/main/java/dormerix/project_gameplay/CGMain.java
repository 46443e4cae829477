package dormerix.project_gameplay;

import dormerix.core.ConsoleHost;
import dormerix.project_gui.LoadingMenuScreen;

/**
 * Starts the game: hands MyGame and the first screen, the menu, to the engine's host.
 */
public class CGMain
{
	public static void main(String[] args)
	{
		ConsoleHost.Init(new MyGame());
		ConsoleHost.Run(new LoadingMenuScreen(false));
	}
}
