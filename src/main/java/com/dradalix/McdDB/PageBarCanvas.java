package com.dradalix.McdDB;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A progress bar component that draws a series of columns with variable height.
 */
public class PageBarCanvas extends Canvas {

    /**
     * Its mainForm.app.done flag is checked on every paint. Once set, it makes this canvas hand
     * the display back to mainForm.
     */
    public Mcd owner;

    /**
     * Page index.
     */
    private int page;

    /**
     * The number of pages.
     */
    private int pageCount;

    /**
     * Whether the columns are drawn with growing heights.
     */
    private boolean animated;
    
    /**
     * Total number of columns.
     */
    private int columns;

    /**
     * Horizontal distance between two columns.
     */
    private static final int COLUMN_WIDTH = 8;

    /**
     * The tallest animated column: with the growth formula in paint(), the last column reaches 5 +
     * 20 = 25.
     */
    private static final int MAX_LEVEL = 25;

    /**
     * Number of pages per column.
     */
    private int pagesPerColumn;
    
    /**
     * Height reported by getHeight().
     */
    private int barHeight = 20;

	/**
	 * Label displayed.
	 */
	private String label;
    
    /**
     * Create a new progress bar with the specified number of pages.
     *
     * @param pageCount the number of pages
     */
    public PageBarCanvas(int pageCount, int page, Mcd owner) {
        // The default label until setLabel() replaces it.
        label = "请稍后...";
        this.owner = owner;
        this.animated = true;
        this.page = page;
        // setCount() throws IllegalArgumentException for a count of zero or less, so construction
        // fails there.
        setCount(pageCount);
        try {
        	initMetrics();
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    
    /**
     * Global metrics for component layout.
     */
    private int width, height, pad, cellsPerRow, textWidth;
    private Font font;

    /**
     * height comes from the overridden getHeight(), so it is barHeight (20), not the real canvas
     * height.
     */
    private void initMetrics()  throws Exception {
    	width = getWidth();
    	height = getHeight();
    	font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
    	// A tenth of the width of a five-character string is used as the step for centring the
    	// label. A string width of 100 gives a textWidth of 10.
    	textWidth = font.stringWidth("作者是张三")/10;
    	cellsPerRow = width/textWidth;
    }
    
    /**
     * Paint this control.
     *
     * @param g the graphics context
     */
    protected void paint(Graphics g) {
    	// When the application is done, the main form is shown instead and nothing is drawn.
    	if(owner.mainForm.app.done){
    		Display.getDisplay(owner).setCurrent(owner.mainForm);
    		return; 
    	}
    	g.setFont(font);
    	g.setColor(255,255,255);
    	g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
    	g.setColor(176,160,250);
    	// x is half the difference between the label length and cellsPerRow, times textWidth. With
    	// a label of 7 characters and cellsPerRow 17, x = 5 * textWidth.
    	g.drawString(label, Math.abs(label.length()-cellsPerRow)/2*textWidth, g.getClipHeight()/2-40, Graphics.TOP | Graphics.LEFT);
    	try { 
    		Image img = Image.createImage("/qq_go.png");
	    	g.drawImage(img, width/2-40, g.getClipHeight()/2-20, Graphics.TOP | Graphics.LEFT);
	    	g.drawImage(img, width/2-20, g.getClipHeight()/2-20, Graphics.TOP | Graphics.LEFT);
	    	g.drawImage(img, width/2, g.getClipHeight()/2-20, Graphics.TOP | Graphics.LEFT);
    	} catch (Exception ixc) { }
    	
        // Move the origin down to the column area
    	int baseline = g.getClipHeight()/2+3;
        g.translate(0, baseline);

        // Get the clipping region to only draw those pages that are visible
        int firstColumn = 0;
        int endColumn = columns;
        // Maps the clip's x back to a column index so a partial repaint starts at the first
        // affected column.
        if (g.getClipX() > 0) {
            firstColumn = (g.getClipX()-6) / COLUMN_WIDTH;
        }
        // A clip 5 pixels wide is treated as a one-column repaint.
        if (g.getClipWidth() == 5) {
            endColumn = firstColumn+1;
        }

        // Calculate the growth function
        int x, y;
        int d = this.columns-1;
        // d is the last column index. e = d*d normalises the growth curve so heights span 5 to 25.
        int e = (d * d);

        // Draw the columns from left to right
        for (int index = firstColumn; index < endColumn; index++) {
	   	 	int h;
            if (this.animated && this.columns > 1) {
                x = index * (d - index);
                y = index * index;
                // Column 0 gets h = 5. Column d gets x = 0 and y = d*d, so h = 5 + 20 = 25. With d
                // = 4 and index 2: x = 4, y = 4, e = 16, h = 5 + 0 + 5 = 10.
                h = 5 + ((x << 1)/e) + ((20 * y)/e);
            } else {
                h = 15;
            }

            // A column is filled once every page it covers has been reached, or when the last page
            // is reached. Otherwise it is drawn dotted.
            if ((this.pagesPerColumn * (index + 1) <= page) || page==pageCount) {
            	g.fillRect(index * COLUMN_WIDTH + g.getClipWidth()/6 + 1, 15 - h, 6, h+1);
            } else {  
            	g.setStrokeStyle(Graphics.DOTTED);
            	g.drawRect(index * COLUMN_WIDTH + g.getClipWidth()/6 + 1, 15 - h, 5, h);
            	// Restores the solid stroke so later drawing isn't dotted.
            	g.setStrokeStyle(Graphics.SOLID);
            }
        }
        // Reset coordinates
        g.translate(0, -baseline);
    }

    /**
     * Set the component to display the specified page. This method always
     * forces a repaint.
     *
     * @param page the new page to display
     */
    public void setPage(int page) {
        this.page = page;
        // Keeps the page within 0..pageCount before the repaint reads it.
        clampPage();
        repaint();
    }

    /**
     * Get the component page value.
     *
     * @return page the current page number
     */
    public int getPage() {
        return page;
    }

    /**
     * Set the component page count value.
     *
     * @param pageCount
     */
    public void setPageCount(int pageCount) {
        setCount(pageCount);
    }

    /**
     * Get the component page count value.
     *
     * @return pageCount the current page count
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * Return whether the columns are drawn with growing heights.
     *
     * @return animated true if the columns grow, false otherwise
     */
    public boolean isAnimated() {
        return animated;
    }

    /**
     * Accepts a title; it has no effect.
     *
     * @param title
     */
    public void setTitle(String title) {
    }

    /**
     * Set the height of this component to 30; the argument is ignored.
     *
     * @param barHeight ignored
     * @return the new height
     */
    int setBarHeight(int barHeight) {
        // Always 30, whatever is passed.
        this.barHeight = 30;
        return this.barHeight;
    }

    /**
     * Get the height of this component.
     *
     * @return the bar height
     */
    public int getHeight() {
        // Overrides Canvas.getHeight(); layout code in this class sees barHeight, not the screen
        // height.
        return barHeight;
    }

    /**
     * Compute the number of columns.
     */
    private void computeColumns() {
        // super.getWidth() is the real canvas width. One COLUMN_WIDTH is reserved as margin, and
        // the result is capped at pageCount.
        this.columns = (super.getWidth() - COLUMN_WIDTH) / COLUMN_WIDTH;
        if (this.columns > pageCount) {
            this.columns = pageCount;
        }
    }

    /**
     * Compute the number of pages per column.
     */
    private void computeLayout() {
        // Calculate pages per column
        pagesPerColumn = 1;
        // With no more pages than columns, each column is one page.
        if (pageCount <= columns) {
            return;
        }
        this.pagesPerColumn = pageCount / columns;
        if (pageCount % columns != 0) {
            this.pagesPerColumn++;
        }
        // Columns are recounted from the rounded-up rows per column so no column is left empty.
        // With 25 pages and 10 columns, pagesPerColumn = 3 and columns = 9.
        this.columns = (this.pageCount / this.pagesPerColumn);
        if (pageCount % this.pagesPerColumn != 0) {
            this.columns++;
        }
    }

    /**
     * Clamp the current page between 0 and the page count.
     *
     * @return the clamped page value
     */
    private int clampPage() {
        if (page < 0) {
            page = 0;
        } else if (page > pageCount) {
            page = pageCount;
        }
        return page;
    }

    /**
     * Update the underlying model.
     *
     * @param pageCount the number of pages to display
     */
    private void setCount(int pageCount) {
        // Zero or negative counts are rejected before any state changes.
        if (pageCount <= 0) {
            throw new IllegalArgumentException();
        }
        this.pageCount = pageCount;
        // Clamping runs before the layout so page never exceeds the new count.
        clampPage();
        computeColumns();
        computeLayout();
    }

    /**
     * Set the label drawn above the bar.
     */
	public void setLabel(String label) {
		this.label = label;
		// The whole canvas: repaint() covers only the getHeight() band, where the label is not drawn.
		repaint(0, 0, super.getWidth(), super.getHeight());
	}
}
