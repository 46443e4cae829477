// Stand-in of the engine's touch event: code 1 press, 2 drag, 3 release, at a screen point.
package dormerix.core;

public class TouchCommand
{
	public int onPressed;
	public int areaX, areaY;

	public TouchCommand(int onPressed, int areaX, int areaY)
	{
		this.onPressed = onPressed;
		this.areaX = areaX;
		this.areaY = areaY;
	}
}
