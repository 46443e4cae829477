// Stand-in of the engine's log: writes to standard error.
package dormerix.core;

public class Log
{
	public static void DEBUG_LOG(int nLevel, String sText)
	{
		System.err.println("LOG " + nLevel + ": " + sText);
	}
}
