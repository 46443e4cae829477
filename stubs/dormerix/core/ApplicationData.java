// Stand-in of the engine's application data: screen size, game or menu mode, music, strings and
// the font. Strings come from /strings_<language>.properties, shipped with the game.
package dormerix.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import dormerix.system.FileManager;

public class ApplicationData
{
	public static int screenWidth = 1280, screenHeight = 800;
	public static boolean m_bGameMode = false;
	public static String m_sMusic = "menu";

	public static class LanguagePack
	{
		private Properties m_Strings = null;
		private int m_nLanguage = -1;

		public String getTranslatedString(int nLanguage, String sTID)
		{
			if (m_nLanguage != nLanguage)
			{
				m_Strings = new Properties();
				m_nLanguage = nLanguage;
				try (InputStream is = FileManager.OpenFile("/strings_" + nLanguage + ".properties"))
				{
					if (is != null)
						m_Strings.load(is);
				}
				catch (IOException ex)
				{
					Log.DEBUG_LOG(16, "no strings for language " + nLanguage);
				}
			}
			return m_Strings.getProperty(sTID, sTID);
		}
	}

	/** The stand-in draws no glyphs, so a string needs no encoding. */
	public static class Font
	{
		public String encodeDynamicString(String s)
		{
			return s;
		}
	}

	public static LanguagePack lp = new LanguagePack();
	public static Font defaultFont = new Font();

	public static void setGameMode()
	{
		m_bGameMode = true;
	}

	public static void setMainMenuMode()
	{
		m_bGameMode = false;
		m_sMusic = "menu";
	}

	public static void PlayMusicInGame()
	{
		m_sMusic = "game";
	}
}
