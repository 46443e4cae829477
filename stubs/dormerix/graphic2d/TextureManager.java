// Stand-in of the engine's texture cache: one CGTexture per path, never read from disk.
package dormerix.graphic2d;

import java.util.HashMap;

public class TextureManager
{
	private static HashMap<String, CGTexture> m_Textures = new HashMap<>();

	public static CGTexture CreateFilteredTexture(String sPath)
	{
		return m_Textures.computeIfAbsent(sPath, CGTexture::new);
	}

	public static void ClearTextures()
	{
		m_Textures.clear();
	}
}
