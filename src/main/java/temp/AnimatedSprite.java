/*
 * Plays a frame animation cut from one sheet image in the canvas's image array. The constructor
 * splits the sheet into equal cells and builds the cell sequence. update adds the absolute
 * difference of the canvas's getFrameTime and getLastFrameTime and steps one cell once enough has
 * built up. draw clips to one cell and shifts the sheet so that cell lands at the given point.
 * loopLimit -1 loops forever, -2 never advances, and any other value stops after that many full
 * passes, after which draw shows nothing until restart.
 */
package temp;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite
{
    public byte imageIndex;
    private int ticksPerFrame;
    private int frameWidth;
    private int frameHeight;
    private byte columns;
    /**
     * Sequence of sheet cell numbers to show; frameCursor indexes into it and currentFrame holds
     * the cell it points at.
     */
    private byte frameMap[];
    private byte currentFrame;
    private byte frameCursor;
    private int elapsedTicks;
    private int loopLimit;
    private int loopCount;
    public boolean playing;
    private final TemplateCanvas canvas;

    public final boolean equals(Object other)
    {
        if(imageIndex == ((AnimatedSprite)other).imageIndex)
            return true;
        else
            return false;
    }

    public AnimatedSprite(TemplateCanvas canvas, byte index, int column, int rows, byte map[], int totalDuration, int loop)
    {
        this.canvas = canvas;
        imageIndex = index;
        elapsedTicks = 0;
        frameCursor = 0;
        currentFrame = 0;
        playing = true;
        loopLimit = loop;
        loopCount = 0;
        columns = (byte)column;
        frameWidth = TemplateCanvas.getImages(canvas)[index].getWidth() / column;
        frameHeight = TemplateCanvas.getImages(canvas)[index].getHeight() / rows;
        if(map != null)
        {
            frameMap = map;
        } else
        {
            // Default map: every frame of the sheet in row-major order.
            frameMap = new byte[column * rows];
            for(int i = 0; i < rows; i++)
            {
                for(int x = 0; x < column; x++)
                    frameMap[i * column + x] = (byte)(i * column + x);

            }

        }
        // Integer division, so the total can shrink: 1000 ticks over 6 frames gives 166 per frame,
        // and getDuration then reports 996.
        ticksPerFrame = totalDuration / frameMap.length;
        currentFrame = frameMap[0];
    }

    public final int getDuration()
    {
        return ticksPerFrame * frameMap.length;
    }

    private void advanceFrame()
    {
        frameCursor = (byte)((frameCursor + 1) % frameMap.length);
        currentFrame = frameMap[frameCursor];
        // A full pass is counted each time the cursor wraps back to 0; with loopLimit 2 the sprite
        // stops on the second wrap.
        if(loopLimit != -1 && frameCursor == 0)
        {
            loopCount++;
            if(loopCount >= loopLimit)
                playing = false;
        }
    }

    public final void restart()
    {
        elapsedTicks = 0;
        frameCursor = 0;
        currentFrame = frameMap[0];
        loopCount = 0;
        playing = true;
    }

    public final void update()
    {
        if(!playing || loopLimit == -2)
        {
            return;
        } else
        {
            elapsedTicks += Math.abs(TemplateCanvas.getFrameTime(canvas) - TemplateCanvas.getLastFrameTime(canvas));
            if(elapsedTicks >= ticksPerFrame)
            {
                advanceFrame();
                // Resetting to 0 drops the excess, so at most one frame advances per call: with
                // 100 ticks per frame, deltas of 60 and 60 advance once and lose 20.
                elapsedTicks = 0;
            }
            return;
        }
    }

    public final void draw(Graphics g, int x, int y)
    {
        if(!playing)
        {
            return;
        } else
        {
            // The clip is left set after drawing, so later drawing on g stays limited to this cell
            // unless it is reset.
            g.setClip(x, y, frameWidth, frameHeight);
            // Frame 5 on a 4-column sheet is column 1, row 1.
            g.drawImage(TemplateCanvas.getImages(canvas)[imageIndex], x - currentFrame % columns * frameWidth, y - (currentFrame / columns) * frameHeight, Graphics.TOP|Graphics.LEFT);
            return;
        }
    }

    public static int getFrameWidth(AnimatedSprite sprite)
    {
        return sprite.frameWidth;
    }

    public static int getFrameHeight(AnimatedSprite sprite)
    {
        return sprite.frameHeight;
    }
}
