// Stand-in of the engine's seeded random generator, handed on to java.util.Random.
package dormerix.core;

import java.util.Random;

public class RandSync
{
	private static Random m_Random = new Random(0);

	public static void Init()
	{
		m_Random = new Random(0);
	}

	public static void SetStartValue(int nSeed)
	{
		m_Random.setSeed(nSeed);
	}

	/** A value from 0 to Integer.MAX_VALUE - 1. */
	public static int nextInt()
	{
		return m_Random.nextInt(Integer.MAX_VALUE);
	}
}
