// Stand-in of the engine's host: runs the game and its screens in a console loop, one typed
// command a line, in frames of 20 ms, and prints what a frame would show.
package dormerix.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import dormerix.core_gui.UIElement;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;

public class ConsoleHost
{
	public static final int FRAME_IN_MS = 20;
	public static UIScreen m_Current = null;

	public static void Init(Game game)
	{
		Game.m_CurrentGame = game;
		game.init();
	}

	/** Shows the first screen, runs the typed commands until quit or the end of input, then ends the game. */
	public static void Run(UIScreen firstScreen)
	{
		Show(firstScreen);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try
		{
			String sLine;
			while ((sLine = in.readLine()) != null && Command(sLine))
				;
		}
		catch (IOException ex)
		{
			Log.DEBUG_LOG(16, "input closed");
		}
		Game.m_CurrentGame.destroy();
	}

	public static void Show(UIScreen screen)
	{
		m_Current = screen;
		System.out.println("screen: " + screen.getClass().getSimpleName());
	}

	/** Runs one command; false for quit. */
	public static boolean Command(String sLine)
	{
		String[] p = sLine.trim().split("\\s+");
		int[] n = new int[3];
		try
		{
			for (int i = 1; i < p.length && i <= 3; i++)
				n[i - 1] = Integer.parseInt(p[i]);
		}
		catch (NumberFormatException ex)
		{
			p[0] = "";
		}
		switch (p[0])
		{
		case "wait":
			for (int t = 0; t < n[0]; t += FRAME_IN_MS)
				Frame();
			break;
		case "touch":
			Game.m_CurrentGame.processTouchCommand(new TouchCommand(n[0], n[1], n[2]));
			break;
		case "tap":
			UIElement element = m_Current.findByID(n[0]);
			if (element != null && element.m_bVisible)
				m_Current.onTouchUpAction(n[0]);
			else
				System.out.println("no visible element " + n[0] + " on this screen");
			SwitchScreen();
			break;
		case "back":
			m_Current.onBack();
			SwitchScreen();
			break;
		case "look":
			Look();
			break;
		case "quit":
			return false;
		default:
			System.out.println("commands: wait MS, touch CODE X Y, tap ID, back, look, quit");
		}
		return true;
	}

	static void Frame()
	{
		Graphic2D.m_Drawn.clear();
		if (ApplicationData.m_bGameMode)
		{
			Game.m_CurrentGame.updateLogic(FRAME_IN_MS);
			Game.m_CurrentGame.drawGamePlay();
		}
		m_Current.onUpdate(FRAME_IN_MS);
		if (m_Current.bDrawParent && m_Current.m_Parent != null)
			m_Current.m_Parent.drawBackground();
		m_Current.drawBackground();
		SwitchScreen();
	}

	static void SwitchScreen()
	{
		UIScreen next = UIScreen.GetNextScreen();
		if (next != null)
		{
			UIScreen.SetNextScreen(null);
			Show(next);
		}
	}

	static void Look()
	{
		System.out.println("screen: " + m_Current.getClass().getSimpleName() + ", music: " + ApplicationData.m_sMusic);
		for (UIElement element : m_Current.m_Elements)
			if (element.m_bVisible)
				System.out.println("  " + element);
		for (String sDrawn : Graphic2D.m_Drawn)
			System.out.println("  drawn " + sDrawn);
		System.out.println("  sounds since the last look: " + String.join(" ", CGSoundSystem.m_Played));
		CGSoundSystem.m_Played.clear();
	}
}
