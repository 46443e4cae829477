package dormerix.project_gameplay;

/**
 * What the level or survival run being played has counted so far.
 */
public class CGLevelStats
{
	public static int m_nScore = 0;
	public static int m_nCoinsGathered = 0;
	public static int m_nMaxStreak = 0;
	public static int m_nBombsAvoided = 0;
	public static int m_nTimeStatsInMs = 0;

	public static void Reset()
	{
		m_nScore = m_nCoinsGathered = m_nMaxStreak = m_nBombsAvoided = m_nTimeStatsInMs = 0;
	}
}
