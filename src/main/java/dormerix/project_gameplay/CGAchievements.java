package dormerix.project_gameplay;

import dormerix.core.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Achievements 0 to 9, each completed once and kept across restarts in a file beside the career.
 */
public class CGAchievements
{
	public static final int NUM_ACHIEVEMENTS = 10;

	public static boolean[] m_arrCompleted = new boolean[NUM_ACHIEVEMENTS];

	public static void Load()
	{
		m_arrCompleted = new boolean[NUM_ACHIEVEMENTS];
		File file = CGUserCareer.GetSaveFile("achievements.sav");
		if (!file.exists())
			return;
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file)))
		{
			m_arrCompleted = (boolean[])ois.readObject();
		}
		catch (Exception ex)
		{
			Log.DEBUG_LOG(16, "achievements not loaded: " + ex);
		}
	}

	/** The first completion shows the achievement and saves it at once; later ones do nothing. */
	public static void completeAchievement(int nAchievement)
	{
		if (m_arrCompleted[nAchievement])
			return;
		m_arrCompleted[nAchievement] = true;
		AchievementPopup.Show(nAchievement);
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(CGUserCareer.GetSaveFile("achievements.sav"))))
		{
			oos.writeObject(m_arrCompleted);
		}
		catch (Exception ex)
		{
			Log.DEBUG_LOG(16, "achievements not saved: " + ex);
		}
	}
}
