// Stand-in of the engine's options: the language of the strings.
package dormerix.system;

public class Options
{
	public static int languageID = 0;
}
