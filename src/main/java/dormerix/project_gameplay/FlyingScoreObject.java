package dormerix.project_gameplay;

import dormerix.particles.CGDynamicObj;

/**
 * The points a caught candy earns, by the streak it extends, shown rising over the candy.
 */
public class FlyingScoreObject
{
	protected static int[] m_arrPoints = null;

	public static void Initialize()
	{
		m_arrPoints = new int[] { 100, 150, 200 };
	}

	/** A streak of 1 earns 100, 2 earns 150 and 3 or more 200. */
	public static int Show(int nStreak, float fX, float fY)
	{
		int nPoints = m_arrPoints[Math.min(nStreak, m_arrPoints.length) - 1];
		CGDynamicObj.AddToCurrentDynamics("get_" + nPoints + ".do", fX, fY, 0);
		return nPoints;
	}
}
