// Stand-in of the engine's file access: opens a resource from the classpath, null when missing.
package dormerix.system;

import java.io.InputStream;

public class FileManager
{
	public static InputStream OpenFile(String sName)
	{
		return FileManager.class.getResourceAsStream(sName);
	}
}
