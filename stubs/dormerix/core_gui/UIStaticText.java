// Stand-in of the engine's text element: keeps its text, size and alignment.
package dormerix.core_gui;

public class UIStaticText extends UIElement
{
	public int m_nFontSize, m_nAlignment;

	public void setFontSize(int nSize)
	{
		m_nFontSize = nSize;
	}

	public void setAlignment(int nAlignment)
	{
		m_nAlignment = nAlignment;
	}

	public void setText(String sText)
	{
		m_sText = sText;
	}
}
