/*
 * Full-screen canvas that pushes key presses and releases into RingBuffer as events 1 and 2 and
 * has Game paint each frame, through a 176x208 off-screen image when the platform does not double
 * buffer.
 */
package app;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.res.RingBuffer;

public class GameCanvas extends FullCanvas
{
	private Game			game;
	public static GameCanvas instance = null;
	private Image			backBuffer;

	public GameCanvas(final Game game)
	{
		this.game = game;
		GameCanvas.instance = this;
		if(!this.isDoubleBuffered())
		{
			System.out.println("KMemoryCanvas() ::isDoubleBuffered !!");
			this.backBuffer = Image.createImage(176, 208);
		}
	}

	protected void keyPressed(final int keyCode)
	{
		RingBuffer.push(1, keyCode);
	}

	protected void keyReleased(final int keyCode)
	{
		RingBuffer.push(2, keyCode);
	}

	protected void keyRepeated(final int keyCode)
	{
	}

	protected void paint(final Graphics g0)
	{		
		Graphics g = null;
		if(this.backBuffer != null)
		{
			g = this.backBuffer.getGraphics();
		}
		else
		{
			g = g0;
		}
		g.translate(0, 0);
		g.setClip(0, 0, 176, 208);
		this.game.paint(g);
		if(this.backBuffer != null)
		{
			g0.drawImage(this.backBuffer, 0, 0, 20);
		}
	}

	public static void refresh()
	{
		if(GameCanvas.instance == null)
		{
			return;
		}
		GameCanvas.instance.repaint();
		// serviceRepaints() blocks until the queued paint has run, so callers get a finished
		// frame; before any canvas exists this does nothing.
		GameCanvas.instance.serviceRepaints();
	}
}
