/*
 * Steps one game and draws its playfield and HUD each frame. update advances the StepListener,
 * which reports events through listener, then updates renderers and pooled effects and copies the
 * BoardView's numbers into renderState for the HUD views. draw sets the colour grade, draws the
 * wall background and top shade, clips to the field, and draws the world in one of three ways:
 * split around the marathon overlay, under the eye shader with a cursor path, or plain. With fade
 * or a cursor, the ground is drawn last, together with what lies near it. setGame replaces both
 * game and board and resets everything else.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
* Renders the game's {@link StepListener} to screen.
*/

public class PlayfieldView extends DelegatingWidget implements Disposable {
	/**
	* A color with 70% alpha.
	*/
	private static final Color tintSoft = new Color(1.0f, 1.0f, 1.0f, 0.7f);
	/**
	* A color with 50% alpha.
	*/
	private static final Color tintHalf = new Color(1.0f, 1.0f, 1.0f, 0.5f);
	/**
	* Light gray.
	*/
	public static final Color colorLight = Game.lightGray;
	/**
	* Blue.
	*/
	public static final Color colorDark = Game.blue;
	/**
	* Red, tinted with 70% alpha.
	*/
	public static final Color colorPlayer = new Color(Game.red).mul(tintSoft);
	/**
	* White, tinted with 70% alpha.
	*/
	public static final Color colorNeutral = new Color(Color.WHITE).mul(tintSoft);
	/**
	* Green, tinted with 70% alpha.
	*/
	public static final Color colorSafe = new Color(Game.green).mul(tintSoft);
	/**
	* Blue, tinted with 70% alpha.
	*/
	public static final Color colorWarning = new Color(Game.blue).mul(tintSoft);
	/**
	* Gold, tinted with 70% alpha.
	*/
	public static final Color colorDanger = new Color(Game.gold).mul(tintSoft);
	/**
	* Red, tinted with 50% alpha.
	*/
	public static final Color colorPlayerDim = new Color(Game.red).mul(tintHalf);
	/**
	* Translucent white.
	*/
	public static final Color colorFadedWhite = new Color(1.0f, 1.0f, 1.0f, 0.5f);
	/**
	* Translucent black.
	*/
	public static final Color colorShadow = new Color(0.0f, 0.0f, 0.0f, 0.5f);
	/**
	* Green, tinted with 50% alpha.
	*/
	public static final Color colorSafeDim = new Color(Game.green).mul(tintHalf);
	/**
	* Blue, tinted with 50% alpha.
	*/
	public static final Color colorWarningDim = new Color(Game.blue).mul(tintHalf);
	/**
	* Gold, tinted with 50% alpha.
	*/
	public static final Color colorDangerDim = new Color(Game.gold).mul(tintHalf);

	/**
	* Set when the game reports that it has finished.
	*/
	boolean finished;
	/**
	* Set when the game reports that it has become active.
	*/
	boolean active;
	/**
	* The current fade-away effect as a fraction from 0 to 1.
	*/
	private float fade;
	/**
	* A graphic displayed over the current game.
	*/
	private MarathonRules overlay;
	/**
	* The current game instance.
	*/
	private volatile StepListener game;
	/**
	* The render mode; 0 is the default.
	*/
	int mode;
	/**
	* Time accumulated while the game is active or finished.
	*/
	private float timer;
	/**
	* True once the HUD state has been filled in.
	*/
	private boolean ready;
	/**
	* A graphic displayed behind the player's field.
	*/
	private Texture background;
	/**
	* The current instance of the player's field, or null if not ready.
	*/
	BoardView player;
	/**
	* The player's level time at the last level event.
	*/
	float lastEventTime;
	/**
	* The player's level time at the last block hit.
	*/
	float lastHitTime;
	/**
	* All the game state needed to render the HUD.
	*/
	private final ScreenState renderState = new ScreenState();
	/**
	* A set of views to render the HUD.
	*/
	private final GameElement[] renderers = {
		new GameTimeHud(renderState),
		new CountdownOverlay(renderState),
		new StepCounter(renderState),
		new RainScreen(renderState),
		new BonusTimer(renderState),
	};
	/**
	* Shared with the HUD state.
	*/
	private final TextBuffer title = new TextBuffer(24);
	/**
	* Passed to the HUD state; -1 when unset.
	*/
	private volatile int lives = -1;
	/**
	* Passed to the renderer's color grade.
	*/
	private float scale = 1.0f;
	/**
	* Holds internal functions to respond to game events.
	*/
	final GameEventListener listener = new GameViewListener(this);
	/**
	* Finds the longest remaining time among nearby effects.
	*/
	private final TargetSearch distanceSolver = new TargetSearch(this);
	/**
	* An effect that is updated and drawn every frame.
	*/
	private final TimedEffect fadeBackground = new FadeBackground();
	/**
	* Draws each pooled effect.
	*/
	private final EffectRenderer effectRenderer = new EffectRenderer();
	/**
	* Updates each pooled effect.
	*/
	private final EffectUpdater effectUpdater = new EffectUpdater();
	/**
	* Renders all the tracks in the game space.
	*/
	final TrackRenderer trackRenderer = new TrackRenderer();
	/**
	* Renders the items.
	*/
	private final ItemRingRenderer itemRenderer = new ItemRingRenderer();
	/**
	* Renders the labels.
	*/
	private final RotatedSpriteRenderer labels = new RotatedSpriteRenderer();
	/**
	* Renders the cursor.
	*/
	private final CursorRenderer cursor = new CursorRenderer();
	/**
	* Renders the player's UI labels.
	*/
	private final NumberLabelRenderer ui = new NumberLabelRenderer();
	/**
	* Renders the overlay's segments.
	*/
	private final SegmentRenderer beams = new SegmentRenderer();
	/**
	* Stores the current duration of {@link #update(float)}.
	*/
	private final SettableRate updateTimer = new SettableRate();
	/**
	* Stores the current duration of {@link #draw(HudRenderer)}.
	*/
	private final SettableRate renderTimer = new SettableRate();
	/**
	* The area of the player's field.
	*/
	private final Rect fieldRect = new Rect();
	/**
	* The part of the field above the ground.
	*/
	private final Rect aboveGroundRect = new Rect();
	/**
	* The ground part of the field.
	*/
	private final Rect groundRect = new Rect();
	/**
	* A temporary instance for reusing colors that change frequently.
	*/
	private final Color tempColor = new Color();
	/**
	* Draws the lines between linked pairs.
	*/
	private final LineMesh linkMesh = new LineMesh(Game.gameData.line1Texture, true);
	/**
	* The nodes near the ground line.
	*/
	private final ArrayList nearbyNodes = new ArrayList(180);
	/**
	* The items near the ground line.
	*/
	private final ArrayList nearbyItems = new ArrayList(4);
	/**
	* The links near the ground line.
	*/
	private final ArrayList nearbyLinks = new ArrayList(10);
	/**
	* The nodes drawn above the overlay's boundary.
	*/
	private final ArrayList frontEntities = new ArrayList(22);
	/**
	* The nodes drawn below the overlay's boundary.
	*/
	private final ArrayList backEntities = new ArrayList(180);
	/**
	* The strip drawn along the top of the ground.
	*/
	private final Texture groundTexture = Game.gameData.borderTexture;
	/**
	* The pool of animated objects.
	*/
	final EffectPool effectPool = new EffectPool(400, CountedDrawer.class, LargeFloatingText.class, FadeEffect.class, HitFlash.class, DriftingSprite.class);

	/**
	* Creates a drifting sprite at the given position, delayed by the longest
	* remaining time of the effects near it.
	* @param x The horizontal coordinate of the sprite, in pixels.
	* @param y The vertical coordinate of the sprite, in pixels.
	*/
	void addShockwave(float x, float y) {
		// Runs before obtain, so the sprite being created cannot count toward its own delay; with
		// a radius of 10 the search compares against 100, and it returns 0 when nothing is near.
		float d = this.distanceSolver.findBest(x, y, 10.0f);
		// The cast relies on obtain returning an instance of the class it was asked for.
		DriftingSprite sprite = (DriftingSprite) this.effectPool.obtain(DriftingSprite.class);
		sprite.initialize(x, y, 0.0f, 4.0f, 1.0f);
		// Assigned after initialize, so whatever initialize leaves in delay is replaced by the
		// searched value.
		sprite.delay = d;
	}

	/**
	* Creates a counted popup at the given coordinates, delayed by the longest
	* remaining time of the effects near it.
	* @param anchor The value shown by the popup.
	* @param x The horizontal coordinate of the popup in pixels.
	* @param y The vertical coordinate of the popup in pixels.
	* @param color The color of the text.
	*/
	void addPopup(int anchor, float x, float y, Color color) {
		// Same search as for shockwaves: the popup waits for the longest remaining time of any
		// pooled effect within 10 pixels.
		float d = this.distanceSolver.findBest(x, y, 10.0f);
		CountedDrawer drawer = (CountedDrawer) this.effectPool.obtain(CountedDrawer.class);
		// An anchor of exactly 3 passes -40 instead of -4 as the fifth argument.
		drawer.drawCounted(anchor, x, y, 0.0f, anchor == 3 ? -40.0f : -4.0f, color, 1.0f);
		// Set last, so the searched delay wins over anything drawCounted left behind.
		drawer.delay = d;
	}

	/**
	* Draws the player's field background.
	* @param renderer The sprite renderer used for processing draw commands.
	* @param width The width of the background to draw.
	* @param height The height of the background to draw.
	* @param color If not null, draws the background using a single color.
	*/
	private void drawGround(HudRenderer renderer, float width, float height, Color color) {
		if (color != null) {
			// set copies the color first, so the shared color constants are never changed by the
			// alpha multiply; e.g. alpha 0.7 with fade 0.25 becomes 0.525, and fade 1 makes it
			// fully transparent.
			tempColor.set(color).alpha *= (1.0f - this.fade);
			// Fills the whole ground area from the origin with the faded copy.
			renderer.drawFrame(0.0f, 0.0f, width, height, tempColor);
		} else {
			// Sends pending draws out before drawing straight to the batch.
			renderer.flush();
			// Alpha is 0.3 at fade 0 and drops to 0.15 at fade 0.5.
			tempColor.set(Color.WHITE).alpha *= 0.3f * (1.0f - this.fade);
			Texture texture = Game.gameData.cloudTexture;
			float level = player.getDisplayTime() * 0.05f;
			// Both terms use the same phase, levelTime * 0.5; scaleX stays within ±0.1 and scaleY
			// within 0.9 to 1.1.
			float scaleX = MathUtil.sin(-level * 10.0f) * 0.1f;
			float scaleY = 1.0f + MathUtil.sin(level * 10.0f) * 0.1f;
			// A new batch is begun after the flush so the cloud draw goes straight to the batch
			// with the tinted colour.
			Batch batch = renderer.beginBatch();
			batch.setColor(tempColor);
			// u2 spans one texture width per texture-width of field, e.g. 5 for a 640-wide field
			// over a 128-wide texture; the v range starts at scaleX and stretches with scaleY.
			batch.draw(texture, 0.0f, 0.0f, width, height, 0.0f, scaleX, width / texture.getWidth(), scaleX + scaleY * height / texture.getHeight());
		}
		Batch batch = renderer.beginBatch(); 
		// White replaces the tint the cloud branch left on the batch, so the strip is never faded.
		batch.setColor(Color.WHITE);
		// The 8-pixel strip is drawn on top in both branches; v runs from 1 to 0, and u2 of width
		// / 16 gives 40 for a 640-wide field.
		batch.draw(this.groundTexture, 0.0f, height - 8.0f, width, 8.0f, 0.0f, 1.0f, width / 16.0f, 0.0f);
	}

	/**
	* Draws the given nodes, items, links and labels.
	* @param renderer The sprite renderer to use.
	* @param nodes The nodes to draw as tracks.
	* @param items The items to draw.
	* @param links The linked pairs to connect with lines.
	* @param labelItems The labels to draw.
	*/
	private void drawWorld(HudRenderer renderer, List nodes, List items, List links, List labelItems) {
		// Draw order sets layering: links go under labels, labels under items, and items under
		// tracks.
		Batch batch = renderer.beginBatch();
		int count = links.size();
		for (int i = 0; i < count; ++i) {
			ContactPair link = (ContactPair) links.get(i);
			// Each pair becomes one quad from first to second; the mesh was built with scaled
			// true, so the points are multiplied by uiScale.
			this.linkMesh.drawBetween(batch, link.first, link.second);
		}
		// Only the plain and cursor paths pass real labels; the near-ground pass passes an empty
		// list.
		this.labels.renderSprites(labelItems, renderer);
		this.itemRenderer.drawItems(items, renderer);
		this.trackRenderer.drawTracks(nodes, this.mode, renderer);
	}

	/**
	* Draws the nodes, items and links that are near the ground line.
	* @param renderer The sprite renderer to use.
	*/
	private void drawEntities(HudRenderer renderer) {
		int flags = this.trackRenderer.getFlags();
		// Adds 0x10 for this pass only; the saved flags are restored afterwards, so values set
		// through setLayer survive.
		this.trackRenderer.setFlags(flags | 0x10);
		// No labels are drawn in the pass near the ground.
		drawWorld(renderer, this.nearbyNodes, this.nearbyItems, this.nearbyLinks, Collections.emptyList());
		this.trackRenderer.setFlags(flags);
	}

	/**
	* Draws all active effects managed by the effects pool.
	* @param renderer The sprite renderer to use.
	*/
	private void drawEffects(HudRenderer renderer) {
		// The context is set before forEachEffect because the same EffectRenderer instance serves
		// every frame.
		this.effectRenderer.setContext(renderer);
		this.effectPool.forEachEffect(this.effectRenderer);
	}

	/**
	* Updates the state used by all graphics that show up on the HUD around the playfield.
	*/
	private void updateRenderState() {
		// ready false keeps draw from drawing the HUD views; renderState keeps its previous values
		// untouched.
		if (player == null) {
			this.ready = false;
		} else {
			// started is true in every mode except 0.
			this.renderState.started = this.mode != 0;
			// The shared TextBuffer itself is assigned, so later edits to it reach the HUD without
			// another copy.
			this.renderState.title = this.title;
			this.renderState.lives = this.lives;
			// renderState.paused mirrors this view's active flag, and gameOver mirrors finished.
			this.renderState.paused = this.active;
			this.renderState.gameOver = this.finished;
			// loaded carries the board's debug-draw flag.
			this.renderState.loaded = player.isDebugDraw();
			// While the player is not running and a start delay is set, level and stage both show
			// 0.
			if (!player.isReady() && player.getRemainingTime() != 0.0f) {
				this.renderState.level = 0;
				this.renderState.stage = 0;
			} else {
				// Mode 0 uses level 1 and stage 0; mode 1 uses level 1 and stage 2; mode 2 uses
				// level 2 and stage 1; any other mode uses level mode and stage 1.
				this.renderState.level = this.mode == 0 ? this.player.getScore(1) : this.player.getScore(this.mode);
				this.renderState.stage = this.mode == 0 ? 0 : this.player.getScore(this.mode == 1 ? 2 : 1);
			}
			// These are copied fresh from the board every update, so the HUD sees the current
			// frame's values.
			this.renderState.shotsLeft = this.player.getShotsLeft();
			this.renderState.turnLimit = this.player.getTurnLimit();
			// top is in layout units; draw multiplies the same ground level by pixelScale to get
			// pixels.
			this.renderState.top = this.player.getGroundLevel();
			this.renderState.countdown = this.player.getTimeLeft();
			this.renderState.levelTime = this.player.getDisplayTime();
			// gameTime is negative before the level start; e.g. levelTime 3 and levelStart 5 give
			// gameTime -2 and countdownTimer 2.
			this.renderState.gameTime = this.renderState.levelTime - this.player.getRemainingTime();
			this.renderState.countdownTimer = -this.renderState.gameTime;
			// world is the marathon overlay, or null when none is set.
			this.renderState.world = this.overlay;
			//Copies the timings of the previous frame.
			this.renderState.updateTime = this.updateTimer.getValue();
			this.renderState.renderTime = this.renderTimer.getValue();
			// Stores the level times from the last level event and the last block hit.
			this.renderState.lastEventTime = this.lastEventTime;
			this.renderState.lastHitTime = this.lastHitTime;
			this.ready = true;
		}
	}

	@Override
	public void dispose() {
		// Only the number-label renderer is released; the pool and the other renderers are left as
		// they are.
		this.ui.dispose();
	}

	@Override
	/**
	* Applies game state.
	* @param delta The time that has passed since the last update.
	*/
	public void update(float delta) {
		// Taken before the game step, so the recorded duration includes it.
		long startTime = System.nanoTime();
		// The volatile field is read once, so a concurrent setGame cannot swap it between the null
		// check and the call.
		StepListener step = this.game;
		if (step != null) {
			// Events raised during the step go to listener before the renderers and effects
			// advance below.
			step.step(delta, this.listener);
		}
		this.trackRenderer.advance(delta);
		this.cursor.advance(delta);
		this.effectUpdater.setDelta(delta);
		// The background fade is advanced on its own because it is not held in the effect pool.
		this.effectUpdater.updateEffect(fadeBackground);
		// The delta set above is the one the updater applies to each pooled effect during
		// removeWhere.
		this.effectPool.removeWhere(this.effectUpdater);
		// The timer runs while active, or once finished with no shots left; e.g. finished with 2
		// shots left does not advance it. draw uses the timer for the colour grade.
		if (this.active || (this.finished && this.player.getShotsLeft() == 0)) {
			this.timer += delta;
		}
		//Copies over player's information for displaying.
		updateRenderState();
		// The views update after renderState is filled, so they read this frame's values.
		int count = this.renderers.length;
		for (int i = 0; i < count; ++i) {
			GameElement element = this.renderers[i];
			element.update(delta);
		}
		// Covers the game step, the effects and the HUD updates together; updateRenderState copies
		// the value one update later.
		this.updateTimer.tick(TimeUtil.secondsSince(startTime));
	}

	/**
	 * @param value Sets the render mode to draw the game field in.
	 */
	public void setMode(int value) {
		// The assert only runs with assertions enabled, so otherwise a call from another thread is
		// not stopped here.
		assert GlobalServices.isOnSchedulerThread();
		this.mode = value;
	}

	@Override
	/**
	* Uses a sprite renderer to draw all visible graphics to the screen.
	* @param renderer The instance to use for processing draw commands.
	*/
	public void draw(HudRenderer renderer) {
		// Read into a local once, so every use in this frame refers to the same board.
		BoardView player = this.player;
		//Skips rendering if there is no game.
		if (player != null) {
			long startTime = System.nanoTime();	
			Viewport info = Game.screenLayout.viewport;
			float pixel = Game.screenLayout.pixelScale;
			// Layout units times pixelScale gives pixels; e.g. a ground level of 20 at scale 4 is
			// 80.
			float groundHeight = player.getGroundLevel() * pixel;
			// The fade background is drawn first, under everything else in the frame.
			if (this.fadeBackground.isRunning()) {
				this.fadeBackground.draw(renderer);
			}
			// fieldRect covers the layout bounds, limited to the player's height in pixels; the
			// other two rectangles split it at groundHeight. E.g. a height of 600 with ground 80
			// gives aboveGroundRect y+80 with height 520, and groundRect y 0 with height 80.
			this.fieldRect.set(Game.screenLayout.viewport);
			// x and width still come from the viewport; only the height is replaced.
			this.fieldRect.height = Math.round(player.getViewport().getHeight() * pixel);
			this.aboveGroundRect.set(this.fieldRect);
			this.aboveGroundRect.y += groundHeight;
			this.aboveGroundRect.height -= groundHeight;
			this.groundRect.set(this.fieldRect);
			// The ground band always starts at y 0, not at the field's y.
			this.groundRect.y = 0.0f;
			this.groundRect.height = groundHeight;
			float groundWidth = this.fieldRect.width;
			//Picks the color to draw the player's field in; null draws the textured ground.
			Color groundColor;
			// Ground types are compared in steps of 256, matching the 0xf00 hue bits used for
			// block hits; 1024 and unlisted values fall to the default, and 2304 yields null,
			// which selects the textured ground.
			if (!player.isPreviewEnabled()) {
				// With preview off the ground is black whatever the player mode.
				groundColor = Color.BLACK;
			} else {
				// E.g. mode 512 gives the 70%-alpha green, and 2048 gives plain black.
				switch (player.getPlayerMode()) {
					case 0:
						groundColor = colorNeutral;
						break;
					case 256:
						groundColor = colorWarning;
						break;
					case 512:
						groundColor = colorSafe;
						break;
					case 768:
						groundColor = colorDanger;
						break;
					case 1280:
						groundColor = Game.silver;
						break;
					case 1536:
						groundColor = Game.brown;
						break;
					case 1792:
						groundColor = Game.purple;
						break;
					case 2048:
						groundColor = Color.BLACK;
						break;
					case 2304:
						groundColor = null;
						break;
					default:
						groundColor = colorPlayer;
						break;
				}
			}
			// The first value eases from 1.0 at timer 0 to 0.75 at 1 and 0.5 from 2 on, never
			// above scale; the second is timer / 2 held between fade and 0.99.
			if (this.active || this.finished) {
				// E.g. with scale 1 and fade 0, timer 1 gives a grade of (0.75, 0.5) and timer 3
				// gives (0.5, 0.99).
				renderer.setColorGrade(
					Math.min(
						scale, 
						0.5f + 0.5f * Math.max(0.0f, 1.0f - timer / 2f)
					), 
					MathUtil.clampFloat(
						timer / 2.0f, 
						this.fade, 
						0.99f
					)
				);
			} else {
				// Outside the active and finished states the grade is just scale and fade as last
				// set.
				renderer.setColorGrade(this.scale, this.fade);
			}
			// A non-null pending velocity selects the cursor path and the late ground pass.
			Vector2 cursorPath = player.getPendingVelocity();
			renderer.flush();
			Batch batch = renderer.beginBatch();
			batch.setColor(Color.WHITE);
			// Source height keeps the aspect of a 320-wide region; e.g. 480 visible over a width
			// of 640 gives 240, and x = (640 - 240) / 2 = 200 centres it. The division is integer.
			int opaqueArea = MathUtil.round(320.0f * (info.getHeight() - this.aboveGroundRect.y) / this.aboveGroundRect.width);
			int x = (640 - opaqueArea) / 2;
			// The value named x is passed as the source y; the region starts at source x 0, is 320
			// texels wide and spans opaqueArea texels.
			batch.draw(this.background, this.aboveGroundRect.x, this.aboveGroundRect.y,
				this.aboveGroundRect.width, info.getHeight() - this.aboveGroundRect.y, 0, x, 320, opaqueArea, false, false);
			// Shades everything between the top of the field and the top of the viewport.
			renderer.drawFrame(this.fieldRect.x, this.fieldRect.height, this.fieldRect.width, info.getHeight() - this.fieldRect.height,
				colorShadow);
			// Flushes so the background and shade are drawn before the scissor takes effect for
			// what follows.
			renderer.flush();
			//Clips the box where the field is drawn.
			renderer.scissorToRect(this.fieldRect);
			// A scissor and a clip are both set here; popClip and the final endScissor undo them
			// after the world is drawn.
			renderer.clipToRect(this.fieldRect);
			renderer.beginBatch();
			// The lists are reused every frame, so they must be cleared before refilling.
			this.nearbyNodes.clear();
			this.nearbyItems.clear();
			this.nearbyLinks.clear();
			// Pointers are drawn as labels, bodies as tracks, touches as items and contacts as
			// links.
			List labelItems = player.getPointers();
			List nodes = player.getBodies();
			List items = player.getTouches();
			List links = player.getContacts();
			// Anything within 14 units above the player's top counts as near the ground line.
			float limit = player.getGroundLevel() + 14;
			// With fade or a cursor, the ground is drawn after the world and covers it, so what
			// lies near it is collected here to be redrawn on top.
			if (this.fade > 0 || cursorPath != null) {
				//Copies over what lies close to the ground line, starting with nodes.
				for (int i = 0; i < nodes.size(); ++i) {
					Component node = (Component) nodes.get(i);
					// The test is inclusive, so a node exactly at the limit is redrawn with the
					// ground.
					if (node.y <= limit) {
						this.nearbyNodes.add(node);
					}
				}
				//Copies over items.
				for (int i = 0; i < items.size(); ++i) {
					BaseBody item = (BaseBody) items.get(i);
					if (item.y <= limit) {
						this.nearbyItems.add(item);
					}
				}
				//Copies over connections.
				int count = links.size();
				for (int i = 0; i < count; ++i) {
					ContactPair link = (ContactPair) links.get(i);
					// A link is kept when either end is near the ground.
					if (link.first.y <= limit || link.second.y <= limit) {
						this.nearbyLinks.add(link);
					}
				}
				// Keeps the world out of the ground area, which is drawn later under its own
				// scissor.
				renderer.scissorToRect(this.aboveGroundRect);
			} else {
				// Without fade or a cursor the ground is drawn now, before the world, so the world
				// lies on top of it.
				drawGround(renderer, groundWidth, groundHeight, groundColor);
			}
			if (this.overlay != null) {
				//Splits the nodes at the overlay's boundary.
				float boundary = this.overlay.getCurrentOffset();
				// Nodes lower than 28 units under the boundary are drawn before the overlay and so
				// end up behind it; the rest are drawn in front.
				float above = boundary - 28;
				this.frontEntities.clear();
				this.backEntities.clear();
				for (int i = 0; i < nodes.size(); ++i) {
					Component node = (Component) nodes.get(i);
					// Strictly below; e.g. a boundary of 100 puts a node at y 71 behind and one at
					// y 72 in front.
					if (node.y < above) {
						this.backEntities.add(node);
					} else {
						this.frontEntities.add(node);
					}
				}
				// The overlay path draws only nodes and UI labels, so it expects no items, links
				// or labels.
				assert items.size() == 0;
				assert links.size() == 0;
				assert labelItems.size() == 0;
				// Back nodes are drawn before the shader is pushed, so the marathon shader does
				// not affect them.
				this.trackRenderer.drawTracks(this.backEntities, this.mode, renderer);
				renderer.pushShader(Game.gameData.marathonShader);
				// The boundary is converted to pixels for the shader, e.g. 100 units at scale 4 is
				// 400.
				renderer.setDarkLine(boundary * pixel);
				this.beams.drawBlocks(this.overlay, 0, 1, 1.0f, renderer);
				// Front nodes and joint labels are drawn under the marathon shader, after the
				// first beam pass.
				this.trackRenderer.drawTracks(this.frontEntities, this.mode, renderer);
				this.ui.render(player.getJoints(), renderer);
				renderer.popShader();
				// Second pass over the overlay, outside the effect, with arguments 1, 10 and 0.5
				// instead of 0, 1 and 1.0.
				this.beams.drawBlocks(this.overlay, 1, 10, 0.5f, renderer);
			} else if (cursorPath != null) {
				//Draws with a special effect between the world and GUI texturing.
				renderer.pushShader(Game.gameData.eyeShader);
				drawWorld(renderer, nodes, items, links, labelItems);
				ui.render(player.getJoints(), renderer);
				renderer.popShader();
				//Draws the world cursor.
				this.cursor.drawPath(cursorPath, renderer);
			} else {
				//Draws the field elements normally.
				drawWorld(renderer, nodes, items, links, labelItems);
				//Draws the user interface.
				ui.render(player.getJoints(), renderer);
			}
			// Effects go over the world but under the late ground pass.
			drawEffects(renderer);
			// Same condition as the collection step above, so the near-ground lists are filled
			// exactly when this pass draws them.
			if (this.fade > 0.0f || cursorPath != null) {
				//Draws the ground and what lies near it.
				renderer.flush();
				// Ends the above-ground scissor set during collection before narrowing to the
				// ground band.
				renderer.endScissor();
				renderer.scissorToRect(this.groundRect);
				// The fade effect wraps only the ground pass, and only while fade is above zero.
				if (this.fade > 0.0f) {
					renderer.pushShader(Game.gameData.grayscaleShader);
				}
				drawGround(renderer, groundWidth, groundHeight, groundColor);
				// Redraws the collected near-ground entities over the ground, with the extra 0x10
				// track flag.
				drawEntities(renderer);
				if (this.fade > 0.0f) {
					renderer.popShader();
				}
				// Ends the ground scissor; the endScissor after the HUD flush matches the field
				// scissor.
				renderer.endScissor();
			}
			// Restores renderer state before the HUD, so the HUD is not graded or clipped.
			renderer.flush();
			renderer.resetColorGrade();
			renderer.popClip();
			renderer.endScissor();
			//Draws all in-game hud displays.
			if (this.ready) {
				int count = this.renderers.length;
				for (int i = 0; i < count; ++i) {
					Effect element = this.renderers[i];
					// Each view decides for itself; for Overlay subclasses, isRunning is isActive.
					if (element.isRunning()) {
						element.draw(renderer);
					}
				}
			}
			// Recorded before the final flush, so that flush is not counted.
			this.renderTimer.tick(TimeUtil.secondsSince(startTime));
			renderer.flush();
		}
	}

	/**
	* @param value Assigns the game instance to render.
	* @param player Assigns the player's field instance to render.
	*/
	public void setGame(StepListener value, BoardView player) {
		assert GlobalServices.isOnSchedulerThread();
		this.game = value;
		this.player = player;
		// Every new game clears timers, flags, pooled effects and the HUD.
		reset();
	}

	/**
	* @param value Assigns the overlay to render.
	*/
	public void setOverlay(MarathonRules value) {
		// draw reads this to choose the split path, and update copies it into renderState.world;
		// null returns draw to the other paths.
		this.overlay = value;
	}

	/**
	 * @param value The new pause state.
	 */
	public void setPaused(boolean value) {
		assert GlobalServices.isOnSchedulerThread();
		// The pause state is passed on to the HUD state only.
		this.renderState.ready = value;
	}

	/**
	 * @param value Sets the scale of the playfield.
	 */
	public void setScale(float value) {
		// Caps the first colour-grade value; while active or finished, the eased value is used
		// whenever it is smaller.
		this.scale = value;
	}

	/**
	 * @param value The flags for the track renderer.
	 */
	public void setLayer(int value) {
		assert GlobalServices.isOnSchedulerThread();
		// Flags set here are the base that drawEntities restores after adding 0x10.
		this.trackRenderer.setFlags(value);
	}

	/**
	* Prepares this view for a new game.
	*/
	public void reset() {
		assert GlobalServices.isOnSchedulerThread();
		//Default base values.
		this.lastEventTime = 0.0f;
		this.lastHitTime = 0.0f;
		this.active = false;
		this.finished = false;
		this.lives = -1;
		this.fade = 0.0f;
		this.scale = 1.0f;
		// Drops effects left over from the previous game.
		this.effectPool.clear();
		this.timer = 0.0f;
		this.ready = false;
		// Each HUD view clears its own state after the shared values above.
		int count = this.renderers.length;
		for (int i = 0; i < count; ++i) {
			GameElement element = this.renderers[i];
			element.reset();
		}
		// A new wall background is taken on every reset, so each game can get a different
		// backdrop.
		this.background = Game.gameData.nextWallTexture();
	}

	/**
	 * @param value The new fade level.
	 */
	public void setFade(float value) {
		// Any value above zero also moves the ground to the late pass under the grayscale shader.
		this.fade = value;
	}
}
