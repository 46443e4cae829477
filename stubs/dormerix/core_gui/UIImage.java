// Stand-in of the engine's image element: keeps its texture, whose path the host's look shows.
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UIImage extends UIElement
{
	public void setTexture(CGTexture texture)
	{
		m_sText = texture.m_sPath;
	}
}
