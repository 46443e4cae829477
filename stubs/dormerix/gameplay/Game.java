// Stand-in of the engine's game interface: what the host calls on the game it runs.
package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

public abstract class Game
{
	/** The game the host runs, for the screens that drive its loading. */
	public static Game m_CurrentGame = null;

	public abstract int init();
	public abstract void destroy();
	public abstract int startLoading(String resourceName);
	public abstract int stepLoading(String resourceName);
	public abstract int endLoading(String resourceName);
	public abstract void updateLogic(long deltaTimeInMs);
	public abstract void drawGamePlay();
	public abstract void processTouchCommand(TouchCommand touchCommand);
	public abstract void processKeyCommand(KeyCommand keyCommand);
}
