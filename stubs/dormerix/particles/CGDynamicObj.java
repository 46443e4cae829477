// Stand-in of the engine's particle effects. A template is read from a /DO/*.do file that holds
// only the effect's length in ms; an added effect is started until that time has run.
package dormerix.particles;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import dormerix.core.Log;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

public class CGDynamicObj
{
	private static HashMap<String, Integer> m_Templates = new HashMap<>();
	private static ArrayList<CGDynamicObj> m_Current = new ArrayList<>();
	private static CGParticlePlanarObject m_PlanarObject = null;
	private static float m_fGlobalScale = 1.0f;

	private String m_sName;
	private float m_fX, m_fY;
	private int m_nTimeLeftInMs;

	public static void Initialize()
	{
		m_Templates.clear();
		m_Current.clear();
	}

	public static void Uninitialize()
	{
		m_Current.clear();
	}

	public static void SetParticlePlanarObject(CGParticlePlanarObject planarObject)
	{
		m_PlanarObject = planarObject;
	}

	public static void SetGlobalScale(float fScale)
	{
		m_fGlobalScale = fScale;
	}

	public static void CreateDynamicObjectTemplate(String sPath, String sName)
	{
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(FileManager.OpenFile(sPath))))
		{
			m_Templates.put(sName, Integer.parseInt(reader.readLine().trim()));
		}
		catch (Exception ex)
		{
			Log.DEBUG_LOG(16, "effect " + sPath + " not loaded");
		}
	}

	/** Starts the named template's effect at a point; null when no such template is registered. */
	public static CGDynamicObj AddToCurrentDynamics(String sName, float fX, float fY, float fZ)
	{
		Integer nLength = m_Templates.get(sName);
		if (nLength == null)
			return null;
		CGDynamicObj obj = new CGDynamicObj();
		obj.m_sName = sName;
		obj.m_fX = fX;
		obj.m_fY = fY;
		obj.m_nTimeLeftInMs = nLength;
		m_Current.add(obj);
		return obj;
	}

	public static void UpdateCurrentDynamics(int nDeltaTimeInMs)
	{
		for (CGDynamicObj obj : m_Current)
			obj.m_nTimeLeftInMs -= nDeltaTimeInMs;
		m_Current.removeIf(obj -> !obj.IsStarted());
	}

	public static void RenderCurrentDynamics()
	{
		for (CGDynamicObj obj : m_Current)
			Graphic2D.DrawImage(TextureManager.CreateFilteredTexture(obj.m_sName), obj.m_fX, obj.m_fY);
	}

	public boolean IsStarted()
	{
		return m_nTimeLeftInMs > 0;
	}
}
