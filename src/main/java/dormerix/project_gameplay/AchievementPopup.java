package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.system.Options;

/**
 * Shows a newly completed achievement's name. The stand-in renderer has no popup, so it is one
 * console line.
 */
public class AchievementPopup
{
	protected static String[] m_arrNames = null;

	public static void Init()
	{
		m_arrNames = new String[CGAchievements.NUM_ACHIEVEMENTS];
		for (int i = 0; i < m_arrNames.length; i++)
			m_arrNames[i] = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_" + i);
	}

	public static void Show(int nAchievement)
	{
		System.out.println("achievement: " + m_arrNames[nAchievement]);
	}
}
