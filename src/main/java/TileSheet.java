/*
 * Loads one image as a grid of equal tiles and draws a single tile by clipping to a tile-sized box
 * and offsetting the whole image beneath it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileSheet {
	public Image image;
	public int tileWidth, tileHeight;
	public byte columnCount, rowCount;
	
	public TileSheet(String name, int tileWidth, int tileHeight) {
		try {
			image = Image.createImage(name);
			this.tileWidth = tileWidth;
			this.tileHeight = tileHeight;
			// Counts round up so a partial strip is counted: width 100 with 32-pixel tiles gives
			// 3, plus one, 4. The byte cast wraps past 127.
			columnCount = (byte)(image.getWidth() / tileWidth);
			if(image.getWidth() % tileWidth != 0) {
				++columnCount;
			}
			rowCount = (byte)(image.getHeight() / tileHeight);
			if(image.getHeight() % tileHeight != 0) {
				++rowCount;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// row and column are 1-based
	public final void drawTile(Graphics g, int x, int y, int row, int column) {
		g.setClip(x, y, tileWidth, tileHeight);
		// Shifting left by the column's start places that tile at x: column 3 of 16-pixel tiles
		// with x 50 draws the image at 18.
		int dx = x - ((column - 1) * tileWidth);
		int dy = y - ((row - 1) * tileHeight);
		g.drawImage(image, dx, dy, 0);
		// The clip is reset to the fixed screen size from TextRenderer, not to whatever it was
		// before.
		g.setClip(0, 0, TextRenderer.screenWidth, TextRenderer.screenHeight);
	}	
}
