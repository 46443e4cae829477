// Stand-in of the engine's screen: the elements of a view file, the next screen and the parent.
// A view file lists one element a line: its type (button, text or image), its id and a label.
package dormerix.core_gui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import dormerix.core.Log;
import dormerix.system.FileManager;

public class UIScreen
{
	public static final int eTransitionType_None = 0;
	public static final int eTransitionType_Black = 1;

	private static UIScreen m_NextScreen = null;

	public ArrayList<UIElement> m_Elements = new ArrayList<>();
	public UIScreen m_Parent = null;
	public boolean readyForClose = false;
	public int m_nModalScreen = 0;
	public boolean bDrawParent = true;
	public int m_nTransitionIn, m_nTransitionOut, m_nTransitionTimeInMs;

	public void loadFromFile(String sName)
	{
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(FileManager.OpenFile(sName))))
		{
			String sLine;
			while ((sLine = reader.readLine()) != null)
			{
				String[] p = sLine.trim().split(" ", 3);
				UIElement element = p[0].equals("text") ? new UIStaticText() : p[0].equals("image") ? new UIImage() : new UIElement();
				element.m_sType = p[0];
				element.m_nID = Integer.parseInt(p[1]);
				element.m_sText = p.length > 2 ? p[2] : "";
				m_Elements.add(element);
			}
		}
		catch (Exception ex)
		{
			Log.DEBUG_LOG(16, "view " + sName + " not loaded");
		}
	}

	public UIElement findByID(int nID)
	{
		for (UIElement element : m_Elements)
			if (element.m_nID == nID)
				return element;
		return null;
	}

	public static void SetNextScreen(UIScreen screen)
	{
		m_NextScreen = screen;
	}

	public static UIScreen GetNextScreen()
	{
		return m_NextScreen;
	}

	public void setParent(UIScreen parent)
	{
		m_Parent = parent;
	}

	public void SetTransition(int nIn, int nOut, int nTimeInMs)
	{
		m_nTransitionIn = nIn;
		m_nTransitionOut = nOut;
		m_nTransitionTimeInMs = nTimeInMs;
	}

	// The stand-in renderer plays no animation or transition: the host switches screens at once.
	public void StartAnimationOut()
	{
	}

	public void StartTransitionOut()
	{
	}

	public void onUpdate(int nDeltaTimeInMs)
	{
	}

	public void onFocusBack()
	{
	}

	public void drawBackground()
	{
	}

	public void onBack()
	{
	}

	public boolean onTouchUpAction(int nID)
	{
		return false;
	}
}
