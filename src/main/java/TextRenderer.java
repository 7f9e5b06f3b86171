import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
	/**
	 * TileSheet resets its clip to this size after each tile is drawn.
	 */
	public static int screenWidth = 176;
	public static int screenHeight = 208;
	
	public static final Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	public static int animFrame = 0;

	/**
	 * Breaks at the last space once a chunk's width reaches areaWidth, splitting with a hyphen
	 * only when the chunk contains no space. Empty input gives an empty array.
	 */
	private static String[] wrapWords(String srcText, int areaWidth, Font font) {
		int charCount = srcText.length();
		int chunkStart = 0, chunkEnd = 0, lastSpace = 0;
		Vector lineVector = new Vector();
		
		for(int i = 0; i < charCount; ++i) {
			boolean lineBreakFound = false, insertHyphen = false;
			char ch = srcText.charAt(i);			
			
			if(i != charCount - 1) {
				// remember the position of the last space seen
				if(ch == ' ') {
					lastSpace = i;
				}
			
				// see if we've reached out right boundry;
				if(font.substringWidth(srcText, chunkStart, i - chunkStart + 1) >= areaWidth) {
					lineBreakFound = true;
					if(ch != ' ') {
						if(lastSpace <= chunkStart) {
							chunkEnd = i;
							insertHyphen = true; // word is too long to fit
						}
						else {
							chunkEnd = lastSpace + 1; // end right after the last space
						}
					}
					else {
						chunkEnd = i + 1; // If the last char is a space, break the line right after it.
					}
				}
			}
			else {
				chunkEnd = i + 1; // End string one char after the last, since substring() requires it.
				lineBreakFound = true;
			}
			
			if(lineBreakFound) {
				String lineText = srcText.substring(chunkStart, chunkEnd);
				if(insertHyphen) {
					lineText += "-"; // mark a word split across lines
				}
				lineVector.addElement(lineText);				
				chunkStart = chunkEnd;
			}
		}
		
		String result[] = new String[lineVector.size()];
		lineVector.copyInto(result);
		return result;
	}
	
	/**
	 * Breaks before the character that makes the chunk's width reach areaWidth. With 6 px
	 * characters and areaWidth 30, the fifth character measures 30, so each line holds 4.
	 */
	private static String[] wrapChars(String srcText, int areaWidth, Font font) {
		int charCount = srcText.length();
		int chunkStart = 0, chunkEnd = 0;
		Vector lineVector = new Vector();
		
		for(int i = 0; i < charCount; ++i) {
			boolean lineBreakFound = false;
			
			// The last character is not measured and always closes the final line.
			if(i != charCount - 1) {
				// see if we've reached out right boundry;
				if(font.substringWidth(srcText, chunkStart, i - chunkStart + 1) >= areaWidth) {
					chunkEnd = i;
					lineBreakFound = true;
				}
			}
			else {
				chunkEnd = i + 1; // End string one char after the last, since substring() requires it.
				lineBreakFound = true;
			}
			
			if(lineBreakFound) {
				String lineText = srcText.substring(chunkStart, chunkEnd);
				lineVector.addElement(lineText);				
				chunkStart = chunkEnd;
			}
		}
		
		String result[] = new String[lineVector.size()];
		lineVector.copyInto(result);
		return result;
	}	
	
	public static String[] wrapText(String srcText, int areaWidth, Font font, boolean wordWrap) {		
		if(wordWrap) {
			return wrapWords(srcText, areaWidth, font);
		}
		else {
			return wrapChars(srcText, areaWidth, font);
		}
	}	
	
	private static void drawOutlinedText(Graphics g, String text, int x, int y, int color, int outlineColor) {
		// A negative outlineColor draws the text without an outline.
		if(outlineColor >= 0) {
			g.setColor(outlineColor);
			g.drawString(text, x + 1, y - 1, Graphics.TOP | Graphics.LEFT); // upper right
			g.drawString(text, x - 1, y + 1, Graphics.TOP | Graphics.LEFT); // lower left
			g.drawString(text, x - 1, y - 1, Graphics.TOP | Graphics.LEFT); // upper left
			g.drawString(text, x + 1, y + 1, Graphics.TOP | Graphics.LEFT); // lower right
			g.drawString(text, x, y - 1, Graphics.TOP | Graphics.LEFT); // upper
			g.drawString(text, x, y + 1, Graphics.TOP | Graphics.LEFT); // lower
			g.drawString(text, x - 1, y, Graphics.TOP | Graphics.LEFT); // left
			g.drawString(text, x + 1, y, Graphics.TOP | Graphics.LEFT); // right
		}
		// The fill is drawn last so it covers the inner edge of the eight offset copies.
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	// Draws each character shifted up or down by the amplitude, cycling with animFrame.
	public static void drawWavyText(Graphics g, String text, int x, int y, int color, int outlineColor, int amplitude) {
		if(amplitude == 0) {
			drawOutlinedText(g, text, x, y, color, outlineColor);
			return;
		}
		int[] yOffset = { -amplitude, 0, amplitude, 0 };
		for(int i = 0; i < text.length(); ++i) {
			// Each character's x comes from the width of the prefix before it, so spacing matches
			// the unsplit string.
			int width = font.substringWidth(text, 0, i);
			// The index is (i + (animFrame & 3)) & 3, and the & keeps it in 0..3 even for negative
			// frames. With animFrame 5 and i 2 it gives 3, so the offset is 0.
			drawOutlinedText(g, text.substring(i, i + 1), x + width, y + yOffset[i + (animFrame & 3) & 3], color, outlineColor);
		}
	}
}
