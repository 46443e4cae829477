package dormerix.project_gameplay;

import dormerix.core.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/**
 * The player's career: level ratings and best scores, money, boosts, survival and worlds. It is
 * saved in one file in the folder the system property dormerix.save.dir names, by default the
 * working directory.
 */
public class CGUserCareer
{
	public static final String SAVE_DIR_PROPERTY = "dormerix.save.dir";

	/** -1 for a locked level, else its rating of 0 to 3 stars. */
	public static int[] m_arrLevelScore = new int[CGEngine.NUM_LEVELS];
	public static int[] m_arrLevelBestScore = new int[CGEngine.NUM_LEVELS];
	public static int m_nMoney = 0;
	public static boolean[] m_arrBoostAvailable = new boolean[5];
	public static int[] m_arrBestSurvivalScore = new int[5];
	public static boolean[] m_arrSurvivalUnlocked = new boolean[5];
	public static boolean[] m_arrWorldUnlocked = new boolean[5];

	/** A new career: level 0 and world 0 open, nothing else. */
	public static void Reset()
	{
		Arrays.fill(m_arrLevelScore, -1);
		m_arrLevelScore[0] = 0;
		Arrays.fill(m_arrLevelBestScore, 0);
		m_nMoney = 0;
		Arrays.fill(m_arrBoostAvailable, false);
		Arrays.fill(m_arrBestSurvivalScore, 0);
		Arrays.fill(m_arrSurvivalUnlocked, false);
		Arrays.fill(m_arrWorldUnlocked, false);
		m_arrWorldUnlocked[0] = true;
	}

	public static File GetSaveFile(String sName)
	{
		return new File(System.getProperty(SAVE_DIR_PROPERTY, "."), sName);
	}

	/** Keeps the career as it is when no career was saved yet. */
	public static void Load()
	{
		File file = GetSaveFile("career.sav");
		if (!file.exists())
			return;
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file)))
		{
			Object[] data = (Object[])ois.readObject();
			m_arrLevelScore = (int[])data[0];
			m_arrLevelBestScore = (int[])data[1];
			m_nMoney = (Integer)data[2];
			m_arrBoostAvailable = (boolean[])data[3];
			m_arrBestSurvivalScore = (int[])data[4];
			m_arrSurvivalUnlocked = (boolean[])data[5];
			m_arrWorldUnlocked = (boolean[])data[6];
		}
		catch (Exception ex)
		{
			Log.DEBUG_LOG(16, "career not loaded: " + ex);
		}
	}

	public static void Save()
	{
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(GetSaveFile("career.sav"))))
		{
			oos.writeObject(new Object[] { m_arrLevelScore, m_arrLevelBestScore, m_nMoney, m_arrBoostAvailable,
				m_arrBestSurvivalScore, m_arrSurvivalUnlocked, m_arrWorldUnlocked });
		}
		catch (Exception ex)
		{
			Log.DEBUG_LOG(16, "career not saved: " + ex);
		}
	}

	/** A world opens once the last level of the world before it has a star. */
	public static void CheckUnlockNewWorld()
	{
		for (int nWorld = 1; nWorld < m_arrWorldUnlocked.length; nWorld++)
			if (m_arrLevelScore[nWorld * CGEngine.LEVELS_PER_WORLD - 1] > 0)
				m_arrWorldUnlocked[nWorld] = true;
	}

	/** A level can open once the level before it has a star; there is none after the last. */
	public static boolean IsStoryLevelReadyToAvailable(int nLevel)
	{
		return nLevel < CGEngine.NUM_LEVELS && m_arrLevelScore[nLevel - 1] > 0;
	}

	public static void UnlockSurvivalLevel(int nWorld)
	{
		m_arrSurvivalUnlocked[nWorld] = true;
	}

	public static boolean AllLevelsUnlocked()
	{
		for (int nScore : m_arrLevelScore)
			if (nScore < 0)
				return false;
		return true;
	}
}
