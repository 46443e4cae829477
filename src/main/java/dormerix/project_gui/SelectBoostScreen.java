/*
 * Before a level, shows one image per boost with its texture, visible only when the career has
 * that boost. The Play button leads on to the loading screen. The textures are loaded once into a
 * static array that every instance shares.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGUserCareer;

/**
 * Shows the unlocked boosts, images 0 to 4, before a level; Play goes on to loading.
 */
public class SelectBoostScreen extends UIScreen
{
	protected final static int ID_BUTTON_PLAY = 10;

	public static CGTexture[] m_Textures = null;

	public SelectBoostScreen()
	{
		loadFromFile("/boost_view.lrs");
		// The array's length follows the career's boost count, so the layout needs an image with
		// each id from 0 to that count minus 1.
		if (m_Textures == null)
			initBoostTextures();
		for (int i = 0; i < m_Textures.length; i++)
		{
			((UIImage)findByID(i)).setTexture(m_Textures[i]);
			findByID(i).setVisible(CGUserCareer.m_arrBoostAvailable[i]);
		}
	}

	public static void initBoostTextures()
	{
		m_Textures = new CGTexture[CGUserCareer.m_arrBoostAvailable.length];
		for (int i = 0; i < m_Textures.length; i++)
			m_Textures[i] = TextureManager.CreateFilteredTexture("/menu/boost_" + i + ".png");
	}

	public static boolean isAnyBoostAvailable()
	{
		for (boolean bAvailable : CGUserCareer.m_arrBoostAvailable)
			if (bAvailable)
				return true;
		return false;
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		// Taps on anything but Play are left unhandled and return false.
		if (nID != ID_BUTTON_PLAY)
			return false;
		UIScreen.SetNextScreen(new LoadingScreen());
		readyForClose = true;
		return true;
	}
}
