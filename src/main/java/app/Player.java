/*
 * Holds the hero's position, health and animation state and draws it: one sprite cell per state,
 * an alternate sheet that blinks while flashing, an explosion for state 5, trailing smoke puffs at
 * low health, and an extra overlay while Game's strip is shown. The fields are public; draw() only
 * reads them.
 */
package app;

import javax.microedition.lcdui.Graphics;

import app.res.ImageBank;

public class Player
{
	public int		health;
	public boolean	flashing;
	public int		flashCounter;
	public int		width;
	public int		height;
	public int		x;
	public int		y;
	public byte		state;
	public boolean	alive;
	public int		crashFrame;
	/**
	 * Three smoke-puff slots, positions and ages, read by draw() with age 0 meaning free.
	 */
	public int[]	xs;
	public int[]	ys;
	public int[]	states;

	public Player()
	{
		// Starts with 30 health at the left edge, bottom edge at 104 (y = 104 - 21 = 83).
		this.health = 30;
		this.flashing = false;
		this.flashCounter = 0;
		this.width = 28;
		this.height = 21;
		this.x = 0;
		this.state = 0;
		this.alive = true;
		this.crashFrame = 0;
		this.xs = new int[3];
		this.ys = new int[3];
		this.states = new int[3];
		this.y = 104 - this.height;
	}

	public void draw(final Graphics g)
	{
		// While flashing, even flashCounter values draw the normal sheet and odd ones the
		// images[12] sheet. A flashing player in state 5 passes neither test and is not drawn.
		if(!this.flashing || (this.flashCounter % 2 == 0 && this.state != 5))
		{			
			switch(this.state)
			{
			// States 0, 1, 2 and 6 share the cell at column 0; states 3 and 4 use columns 28 and
			// 56.
			case 0:
			case 1:
			case 2:
			case 6:
			{
				ImageBank.drawClipped(ImageBank.images[0], g, this.x, this.y, 0, 0, this.width, this.height, 20, 0);
				break;
			}
			case 3:
			{
				ImageBank.drawClipped(ImageBank.images[0], g, this.x, this.y, 28, 0, this.width, this.height, 20, 0);
				break;
			}
			case 4:
			{
				ImageBank.drawClipped(ImageBank.images[0], g, this.x, this.y, 56, 0, this.width, this.height, 20, 0);
				break;
			}
			case 5:
			{
				// crashFrame counts the explosion frames. Each 40 px cell covers two values, 0
				// through 7.
				if(this.crashFrame == 0 || this.crashFrame == 1)
				{
					ImageBank.drawClipped(ImageBank.images[2], g, this.x - 2, this.y - 15, 0, 0, 40, 40, 20, 0);
				}
				else if(this.crashFrame == 2 || this.crashFrame == 3)
				{
					ImageBank.drawClipped(ImageBank.images[2], g, this.x - 2, this.y - 15, 40, 0, 40, 40, 20, 0);
				}
				else if(this.crashFrame == 4 || this.crashFrame == 5)
				{
					ImageBank.drawClipped(ImageBank.images[2], g, this.x - 2, this.y - 15, 80, 0, 40, 40, 20, 0);
				}
				else if(this.crashFrame == 6 || this.crashFrame == 7)
				{
					ImageBank.drawClipped(ImageBank.images[2], g, this.x - 2, this.y - 15, 120, 0, 40, 40, 20, 0);
				}
				break;
			}
			}
		}
		else if(this.flashing && this.flashCounter % 2 == 1 && this.state != 5)
		{
			switch(this.state)
			{
			case 0:
			case 1:
			case 2:
			case 6:
			{
				ImageBank.drawClipped(ImageBank.images[12], g, this.x, this.y, 0, 0, this.width, this.height, 20, 0);
				break;
			}
			case 3:
			{
				ImageBank.drawClipped(ImageBank.images[12], g, this.x, this.y, 28, 0, this.width, this.height, 20, 0);
				break;
			}
			case 4:
			{
				ImageBank.drawClipped(ImageBank.images[12], g, this.x, this.y, 56, 0, this.width, this.height, 20, 0);
				break;
			}
			}
		}
		if(this.health > 0)
		{
			// Trail puffs are drawn only while health is 1-12.
			if(this.health <= 12)
			{
				// Column (4 - age) * 16 picks the puff frame; free slots (age 0) draw mirrored
				// from column 64.
				for(int i = 0; i < this.states.length; ++i)
				{
					if(this.states[i] != 0)
					{
						ImageBank.drawClipped(ImageBank.images[15], g, this.xs[i], this.ys[i], (4 - this.states[i]) * 16, 0, 16, 15, 20, 0);
					}
					else
					{
						ImageBank.drawClipped(ImageBank.images[15], g, this.xs[i], this.ys[i], (4 - this.states[i]) * 16, 0, 16, 15, 20, ImageBank.FLIP_HORIZONTAL);
					}
				}
			}
		}
		// While the strip is shown, this overlay follows the state: rows 0, 9 and 18. State 5
		// gets no overlay.
		if(Game.stripShown)
		{
			switch(this.state)
			{
			case 0:
			case 1:
			case 2:
			case 6:
			{
				ImageBank.drawClipped(ImageBank.images[17], g, this.x + 5, this.y + 14, 0, 0, 16, 9, 20, 0);
				break;
			}
			case 3:
			{
				ImageBank.drawClipped(ImageBank.images[17], g, this.x + 5, this.y + 14, 0, 9, 16, 9, 20, 0);
				break;
			}
			case 4:
			{
				ImageBank.drawClipped(ImageBank.images[17], g, this.x + 5, this.y + 14, 0, 18, 16, 9, 20, 0);
				break;
			}
			}
		}
	}
}
