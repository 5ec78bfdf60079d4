/*
 * Simulates one enemy plane per instance: the constructor picks a spawn edge, size and lives from
 * the type, update() advances one tick, and draw() paints the matching sprite cell. update() runs
 * smoke puffs, aimed fire, the hit flash and the flight pattern while lives remain, then an
 * eight-step death countdown. It reads the hero and the strip and training flags from Game, adds
 * to Game.score and queues shots through Projectiles. moveTo() steps y toward targetY and clears
 * aimState on arrival or at an edge; finished marks the enemy as done.
 */
package app;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import app.res.ImageBank;

public class Enemy
{
	/**
	 * Shared by all enemies; every draw uses (nextInt() >>> 1) % n, where the unsigned shift makes
	 * the value non-negative so the result lies in 0..n-1.
	 */
	public static Random	random;
	public int				type;                   // 可选1-7
	public int				x;
	public int				y;
	public int				width;
	public int				height;
	/**
	 * moveTo() treats any value other than 3 as downward, so update() only calls it while aimState
	 * is non-zero.
	 */
	public byte				aimState;               // 0 不移动，3 向上移动，4 向下移动
	/**
	 * Incremented at the start of every update(), so the first update sees 1; drives fire timing
	 * and the type 1 entry path.
	 */
	public int				ticks;
	public boolean			finished;
	public int				targetY;
	public boolean			toggled;                // 做来回飞行
	/**
	 * At 0 or below update() starts the death sequence; at 2 or below smoke puffs and a damage
	 * overlay appear.
	 */
	public int				lives;
	public boolean			hit;
	/**
	 * Counts updates since hit was set; draw() shows the hit sprite on odd counts (1 and 3) and
	 * the flag clears at 4.
	 */
	public int				hitTimer;
	public boolean			dying;
	/**
	 * Advanced once per update after dying starts; 0..7 pick explosion cells and 8 sets finished.
	 */
	public int				deathFrame;
	/**
	 * Three smoke-puff slots: xs/ys hold each puff's position and effects its age, 0 meaning the
	 * slot is free.
	 */
	public int[]			xs;
	public int[]			ys;
	public int[]			effects;

	static
	{
		Enemy.random = new Random();
	}

	/**
	 * Types 1, 2, 4 and 6 spawn on the right edge (x = 176), types 3, 5 and 7 just off the left
	 * edge (x = -width). The y ranges keep the bottom edge at most 191, and for types 4 to 7 the
	 * minimum y is no smaller than the first upward swing, e.g. type 6 starts at y >= 42 and first
	 * aims at y - 42 >= 0. A type outside 1..7 keeps position, size and lives at 0, so its first
	 * update starts dying.
	 */
	public Enemy(final int t)
	{
		this.aimState = 0;
		this.ticks = 0;
		this.finished = false;
		this.toggled = false;
		this.hit = false;
		this.hitTimer = 0;
		this.dying = false;
		this.deathFrame = 0;
		this.xs = new int[3];
		this.ys = new int[3];
		this.effects = new int[3];
		this.type = t;
		switch(this.type)
		{
		case 1:
		{
			this.x = 176;
			this.y = (Enemy.random.nextInt() >>> 1) % 165;
			this.width = 42;
			this.height = 27;
			this.lives = 5;
			break;
		}
		case 2:
		{
			this.x = 176;
			this.y = (Enemy.random.nextInt() >>> 1) % 171;
			this.width = 28;
			this.height = 21;
			this.lives = 5;
			break;
		}
		case 3:
		{
			this.y = (Enemy.random.nextInt() >>> 1) % 171;
			this.width = 28;
			this.height = 21;
			this.x = -this.width;
			this.lives = 5;
			break;
		}
		case 4:
		{
			this.x = 176;
			this.y = (Enemy.random.nextInt() >>> 1) % 150 + 21;
			this.width = 28;
			this.height = 21;
			this.lives = 5;
			break;
		}
		case 5:
		{
			this.y = (Enemy.random.nextInt() >>> 1) % 139 + 32;
			this.width = 28;
			this.height = 21;
			this.x = -this.width;
			this.lives = 5;
			break;
		}
		case 6:
		{
			this.x = 176;
			this.y = (Enemy.random.nextInt() >>> 1) % 129 + 42;
			this.width = 28;
			this.height = 21;
			this.lives = 5;
			break;
		}
		case 7:
		{
			this.y = (Enemy.random.nextInt() >>> 1) % 108 + 63;
			this.width = 28;
			this.height = 21;
			this.x = -this.width;
			this.lives = 5;
			break;
		}
		}
	}

	// 更新坐标
	public void update()
	{
		// Bumping ticks first means every timing test below sees 1 on the first call.
		this.ticks += 1;
		if(this.lives > 0)
		{
			if(this.lives <= 2)
			{
				// Claims only the first free slot, so at most one puff spawns per tick.
				for(int i = 0; i < this.effects.length; ++i)
				{
					if(this.effects[i] == 0)
					{
						if(this.type == 1)
						{
							this.xs[i] = this.x + 12;
							this.ys[i] = this.y + 4;
						}
						else if(this.type % 2 == 1)
						{
							this.xs[i] = this.x + 3;
							this.ys[i] = this.y + 5;
						}
						else if(this.type % 2 == 0)
						{
							this.xs[i] = this.x + 8;
							this.ys[i] = this.y + 5;
						}
						this.effects[i] = 1;
						break;
					}
				}
				// Ages each active puff and moves it 16 px per tick, left for odd types, right for
				// even. When any puff reaches age 5 every slot clears. From empty the ages go 2;
				// 3,2; 4,3,2; then the oldest hits 5 and all reset, so the cycle repeats every
				// four ticks.
				for(int i = 0; i < this.effects.length; ++i)
				{
					if(this.effects[i] == 0)
					{
						continue;
					}
					if(this.type % 2 == 1)
					{
						this.xs[i] -= 16;
					}
					else
					{
						this.xs[i] += 16;
					}
					++this.effects[i];
					if(this.effects[i] >= 5)
					{
						for(int j = 0; j < this.effects.length; ++j)
						{
							this.effects[j] = 0;
						}
						break;
					}
				}
			}
			// Training mode disables all enemy fire; types 2 and 3 never fire.
			if(!Game.training)
			{
				 // 规则1：1型敌人每20tick在第10tick开一枪，我方在左面时朝左射击
				if(this.type == 1 && this.ticks % 20 == 10 && Game.hero.x < this.x)
				{
					// The strict x test keeps the divisor non-zero; slope is dy/dx times 10, and
					// the -10..10 check limits shots to targets roughly within 45 degrees of
					// horizontal.
					final int slope = (Game.hero.y - this.y) * 10 / (Game.hero.x - this.x);
					if(slope >= -10 && slope <= 10)
					{
						// Example: hero 20 left and 10 below gives slope = 100 / -20 = -5, so the
						// third argument is -5 * -4 / 10 = 2.
						Projectiles.addMissile(this.x - 1, this.y + this.height / 2, slope * -4 / 10, -4);
					}
				}
				// 规则2.1：偶数型敌人(4、6)每10tick开一枪，我方在左面时朝左射击
				else if(this.type != 1 && this.type != 2 && this.type != 3 && this.type % 2 == 0 && this.ticks % 10 == 5 && Game.hero.x < this.x)
				{
					final int slope = (Game.hero.y - this.y) * 10 / (Game.hero.x - this.x);
					if(slope >= -10 && slope <= 10)
					{
						Projectiles.addMissile(this.x - 1, this.y + this.height / 2, slope * -4 / 10, -4);
					}
				}
				// 规则2.2：奇数型敌人(5、7)每15tick开一枪，我方在右面时朝右射击
				else if(this.type != 1 && this.type != 2 && this.type != 3 && this.type % 2 == 1 && this.ticks % 15 == 1 && Game.hero.x > this.x)
				{
					// Fires on ticks 1, 16, 31 and so on, from one pixel past the right edge; dx
					// is positive here, so the third argument keeps slope's sign.
					final int slope = (Game.hero.y - this.y) * 10 / (Game.hero.x - this.x);
					if(slope >= -10 && slope <= 10)
					{
						Projectiles.addMissile(this.x + this.width + 1, this.y + this.height / 2, slope * 4 / 10, 4);
					}
				}
			}
			if(this.hit)
			{
				++this.hitTimer;
				if(this.hitTimer >= 4)
				{
					this.hit = false;
					this.hitTimer = 0;
				}
			}
			switch(this.type)
			{
			case 1:
			{
				// While the strip is shown, every type only rises 3 px per tick. It is finished once
				// fully above the top edge.
				if(Game.stripShown)
				{
					this.y -= 3;
					if(this.y < -this.height)
					{
						this.finished = true;
					}
				}
				else if(this.ticks < 44)
				{
					// With the strip hidden throughout, ticks 1..43 move 86 px left (176 to 90)
					// and ticks 44..57 move 28 px back (to 118) before aiming begins.
					this.x -= 2;
				}
				else if(this.ticks < 58)
				{
					this.x += 2;
				}
				else if(this.ticks % 20 == 0)
				{
					// Every 20th tick from 60 on picks a target next to the hero: 7 draws in 10
					// put it one hero height above, the rest one below. If y equals the hero's y,
					// no target is set, and moveTo is skipped on these ticks.
					if(this.y > Game.hero.y)
					{
						this.aimState = 3;
						if((Enemy.random.nextInt() >>> 1) % 10 < 7)
						{
							this.targetY = Game.hero.y - Game.hero.height;
						}
						else
						{
							this.targetY = Game.hero.y + Game.hero.height;
						}
					}
					else if(this.y < Game.hero.y)
					{
						this.aimState = 4;
						if((Enemy.random.nextInt() >>> 1) % 10 < 7)
						{
							this.targetY = Game.hero.y - Game.hero.height;
						}
						else
						{
							this.targetY = Game.hero.y + Game.hero.height;
							// A downward target that would push the bottom edge past 192 falls
							// back to the point above the hero.
							if(this.targetY > 192 - this.height)
							{
								this.targetY = Game.hero.y - Game.hero.height;
							}
						}
					}
				}
				else if(this.aimState != 0)
				{
					this.moveTo(this.targetY);
				}
				break;
			}
			case 2:
			{
				if(Game.stripShown)
				{
					this.y -= 3;
					if(this.y < -this.height)
					{
						this.finished = true;
					}
				}
				else
				{
					// Types 2 and 3 cross at 2 px per tick and finish once fully past the far
					// edge.
					this.x -= 2;
					if(this.x < -this.width)
					{
						this.finished = true;
					}
				}
				break;
			}
			case 3:
			{
				if(Game.stripShown)
				{
					this.y -= 3;
					if(this.y < -this.height)
					{
						this.finished = true;
					}
				}
				else
				{
					this.x += 2;
					if(this.x > 176)
					{
						this.finished = true;
					}
				}
				break;
			}
			case 4:
			{
				if(Game.stripShown)
				{
					this.y -= 3;
					if(this.y < -this.height)
					{
						this.finished = true;
					}
				}
				else
				{
					this.x -= 3;
					if(this.x < -this.width)
					{
						this.finished = true;
					}
					// A new swing starts from the current y when the last one ended, up first,
					// then alternating. Its size is 21 px for type 4, 31 for type 5 (21 * 3 / 2
					// truncated), 42 for type 6 and 63 for type 7; since targets are relative, an
					// unclamped up-down pair returns to its start.
					if(this.aimState == 0)
					{
						if(!this.toggled)
						{
							this.aimState = 3;
							this.targetY = this.y - this.height;
							this.toggled = !this.toggled;
						}
						else
						{
							this.aimState = 4;
							this.targetY = this.y + this.height;
							this.toggled = !this.toggled;
						}
					}
					else
					{
						this.moveTo(this.targetY);
					}
				}
				break;
			}
			case 5:
			{
				if(Game.stripShown)
				{
					this.y -= 3;
					if(this.y < -this.height)
					{
						this.finished = true;
					}
				}
				else
				{
					this.x += 2;
					if(this.x > 176)
					{
						this.finished = true;
					}
					if(this.aimState == 0)
					{
						if(!this.toggled)
						{
							this.aimState = 3;
							this.targetY = this.y - this.height * 3 / 2;
							this.toggled = !this.toggled;
						}
						else
						{
							this.aimState = 4;
							this.targetY = this.y + this.height * 3 / 2;
							this.toggled = !this.toggled;
						}
					}
					else
					{
						this.moveTo(this.targetY);
					}
				}
				break;
			}
			case 6:
			{
				if(Game.stripShown)
				{
					this.y -= 3;
					if(this.y < -this.height)
					{
						this.finished = true;
					}
				}
				else
				{
					this.x -= 3;
					if(this.x < -this.width)
					{
						this.finished = true;
					}
					if(this.aimState == 0)
					{
						if(!this.toggled)
						{
							this.aimState = 3;
							this.targetY = this.y - this.height * 2;
							this.toggled = !this.toggled;
						}
						else
						{
							this.aimState = 4;
							this.targetY = this.y + this.height * 2;
							this.toggled = !this.toggled;
						}
					}
					else
					{
						this.moveTo(this.targetY);
					}
				}
				break;
			}
			case 7:
			{
				if(Game.stripShown)
				{
					this.y -= 3;
					if(this.y < -this.height)
					{
						this.finished = true;
					}
				}
				else
				{
					this.x += 2;
					if(this.x > 176)
					{
						this.finished = true;
					}
					if(this.aimState == 0)
					{
						if(!this.toggled)
						{
							this.aimState = 3;
							this.targetY = this.y - this.height * 3;
							this.toggled = !this.toggled;
						}
						else
						{
							this.aimState = 4;
							this.targetY = this.y + this.height * 3;
							this.toggled = !this.toggled;
						}
					}
					else
					{
						this.moveTo(this.targetY);
					}
				}
				break;
			}
			}
		}
		else if(!this.dying)
		{
			// Runs once: the first update with no lives left awards type * 10 points (70 for type
			// 7).
			this.dying = true;
			Game.score += this.type * 10;
		}
		else if(this.dying)
		{
			++this.deathFrame;
			if(this.deathFrame >= 8)
			{
				this.finished = true;
			}
		}
	}

	// 移动自己到某个指引位置y值
	public void moveTo(final int y)
	{
		// Steps 2 px per call (3 for type 1) and may pass the target by one step; the next call
		// sees it reached and sets aimState to 0. Example, type 4 from y 50 toward 29: 50, 48 ...
		// 30, 28, idle; the next swing toward 49 runs 30 ... 48, 50, back to the start.
		if(this.aimState == 3)
		{
			if(this.y > y)
			{
				if(this.type != 1)
				{
					this.y -= 2;
				}
				else
				{
					this.y -= 3;
				}
				if(this.y < 0)
				{
					this.y = 0;
					this.aimState = 0;
				}
			}
			else
			{
				this.aimState = 0;
			}
		}
		else if(this.y < y)
		{
			if(this.type != 1)
			{
				this.y += 2;
			}
			else
			{
				this.y += 3;
			}
			// The bottom clamp is y = 178 for every height.
			if(this.y > 178)
			{
				this.y = 178;
				this.aimState = 0;
			}
		}
		else
		{
			this.aimState = 0;
		}
	}

	public void draw(final Graphics g)
	{
		// Dying overrides everything; otherwise the hit sprite shows on odd hitTimer values.
		// Anchor 20 is Graphics.TOP | Graphics.LEFT, and the last drawClipped argument selects a
		// mirrored or plain cell.
		if((this.hit && this.hitTimer % 2 != 0) || this.dying)
		{
			if(this.dying)
			{
				// Each 40x40 explosion cell covers two deathFrame values; type 1 draws 5 px
				// higher, others 5 px left and 8 px up.
				if(this.deathFrame == 0 || this.deathFrame == 1)
				{
					if(this.type == 1)
					{
						ImageBank.drawClipped(ImageBank.images[2], g, this.x, this.y - 5, 0, 0, 40, 40, 20, 0);
					}
					else
					{
						ImageBank.drawClipped(ImageBank.images[2], g, this.x - 5, this.y - 8, 0, 0, 40, 40, 20, 0);
					}
				}
				else if(this.deathFrame == 2 || this.deathFrame == 3)
				{
					if(this.type == 1)
					{
						ImageBank.drawClipped(ImageBank.images[2], g, this.x, this.y - 5, 40, 0, 40, 40, 20, 0);
					}
					else
					{
						ImageBank.drawClipped(ImageBank.images[2], g, this.x - 5, this.y - 8, 40, 0, 40, 40, 20, 0);
					}
				}
				else if(this.deathFrame == 4 || this.deathFrame == 5)
				{
					if(this.type == 1)
					{
						ImageBank.drawClipped(ImageBank.images[2], g, this.x, this.y - 5, 80, 0, 40, 40, 20, 0);
					}
					else
					{
						ImageBank.drawClipped(ImageBank.images[2], g, this.x - 5, this.y - 8, 80, 0, 40, 40, 20, 0);
					}
				}
				else if(this.deathFrame == 6 || this.deathFrame == 7)
				{
					if(this.type == 1)
					{
						ImageBank.drawClipped(ImageBank.images[2], g, this.x, this.y - 5, 120, 0, 40, 40, 20, 0);
					}
					else
					{
						ImageBank.drawClipped(ImageBank.images[2], g, this.x - 5, this.y - 8, 120, 0, 40, 40, 20, 0);
					}
				}
			}
			else if(this.hit && this.hitTimer % 2 == 1 && !this.dying)
			{
				switch(this.type)
				{
				// Type 1 picks its column by aimState: 84 when level, 0 when climbing or while the
				// strip is shown, 42 when descending.
				case 1:
				{
					if(Game.stripShown)
					{
						ImageBank.drawClipped(ImageBank.images[13], g, this.x, this.y, 0, 0, 42, 27, 20, ImageBank.FLIP_HORIZONTAL);
						break;
					}
					if(this.aimState == 0)
					{
						ImageBank.drawClipped(ImageBank.images[13], g, this.x, this.y, 84, 0, 42, 27, 20, ImageBank.FLIP_HORIZONTAL);
						break;
					}
					if(this.aimState == 3)
					{
						ImageBank.drawClipped(ImageBank.images[13], g, this.x, this.y, 0, 0, 42, 27, 20, ImageBank.FLIP_HORIZONTAL);
						break;
					}
					if(this.aimState == 4)
					{
						ImageBank.drawClipped(ImageBank.images[13], g, this.x, this.y, 42, 0, 42, 27, 20, ImageBank.FLIP_HORIZONTAL);
						break;
					}
					break;
				}
				case 2:
				{
					if(Game.stripShown)
					{
						// Even types use row 0 of the sheet and odd types use row 21. Column 28 is
						// used while the strip is shown, otherwise 0 for even types and 56 for odd types.
						ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 28, 0, 28, 21, 20, 0);
						break;
					}
					ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 0, 0, 28, 21, 20, 0);
					break;
				}
				case 3:
				{
					if(Game.stripShown)
					{
						ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 28, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
						break;
					}
					ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 56, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				case 4:
				{
					if(Game.stripShown)
					{
						ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 28, 0, 28, 21, 20, 0);
						break;
					}
					ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 0, 0, 28, 21, 20, 0);
					break;
				}
				case 5:
				{
					if(Game.stripShown)
					{
						ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 28, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
						break;
					}
					ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 56, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				case 6:
				{
					if(Game.stripShown)
					{
						ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 28, 0, 28, 21, 20, 0);
						break;
					}
					ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 0, 0, 28, 21, 20, 0);
					break;
				}
				case 7:
				{
					if(Game.stripShown)
					{
						ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 28, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
						break;
					}
					ImageBank.drawClipped(ImageBank.images[14], g, this.x, this.y, 56, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				}
			}
		}
		else
		{
			switch(this.type)
			{
			case 1:
			{
				if(Game.stripShown)
				{
					ImageBank.drawClipped(ImageBank.images[8], g, this.x, this.y, 0, 0, 42, 27, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				if(this.aimState == 0)
				{
					ImageBank.drawClipped(ImageBank.images[8], g, this.x, this.y, 84, 0, 42, 27, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				if(this.aimState == 3)
				{
					ImageBank.drawClipped(ImageBank.images[8], g, this.x, this.y, 0, 0, 42, 27, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				if(this.aimState == 4)
				{
					ImageBank.drawClipped(ImageBank.images[8], g, this.x, this.y, 42, 0, 42, 27, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				break;
			}
			case 2:
			{
				if(Game.stripShown)
				{
					ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 28, 0, 28, 21, 20, 0);
					break;
				}
				ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 0, 0, 28, 21, 20, 0);
				break;
			}
			case 3:
			{
				if(Game.stripShown)
				{
					ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 28, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 56, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
				break;
			}
			case 4:
			{
				if(Game.stripShown)
				{
					ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 28, 0, 28, 21, 20, 0);
					break;
				}
				ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 0, 0, 28, 21, 20, 0);
				break;
			}
			case 5:
			{
				if(Game.stripShown)
				{
					ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 28, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 56, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
				break;
			}
			case 6:
			{
				if(Game.stripShown)
				{
					ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 28, 0, 28, 21, 20, 0);
					break;
				}
				ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 0, 0, 28, 21, 20, 0);
				break;
			}
			case 7:
			{
				if(Game.stripShown)
				{
					ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 28, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
					break;
				}
				ImageBank.drawClipped(ImageBank.images[9], g, this.x, this.y, 56, 21, 28, 21, 20, ImageBank.FLIP_HORIZONTAL);
				break;
			}
			}
		}
		if(!this.dying && this.lives <= 2)
		{
			if(this.type == 1)
			{
				g.drawImage(ImageBank.images[16], this.x + 6, this.y + 7, 20);
			}
			else if(this.type % 2 == 1)
			{
				g.drawImage(ImageBank.images[16], this.x - 2, this.y + 9, 20);
			}
			else if(this.type % 2 == 0)
			{
				ImageBank.drawClipped(ImageBank.images[16], g, this.x + 12, this.y + 9, 0, 0, 18, 10, 20, ImageBank.FLIP_HORIZONTAL);
			}
			// Active puffs use column (4 - age) * 16, so ages 2, 3 and 4 give 32, 16 and 0; a free
			// slot still draws column 64, mirrored, at its last stored position.
			for(int i = 0; i < this.effects.length; ++i)
			{
				if(this.effects[i] != 0)
				{
					ImageBank.drawClipped(ImageBank.images[15], g, this.xs[i], this.ys[i], (4 - this.effects[i]) * 16, 0, 16, 15, 20, 0);
				}
				else
				{
					ImageBank.drawClipped(ImageBank.images[15], g, this.xs[i], this.ys[i], (4 - this.effects[i]) * 16, 0, 16, 15, 20, ImageBank.FLIP_HORIZONTAL);
				}
			}
		}
	}
}
