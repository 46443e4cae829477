// Stand-in of the engine's key event; the console host sends none.
package dormerix.core;

public class KeyCommand
{
}
