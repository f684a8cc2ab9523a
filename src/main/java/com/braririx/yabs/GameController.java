/*
 * Runs one level on a GameBoard as its RuleSet. onReset builds the level through CardBuilder,
 * clears listeners, picks a steering behaviour from the number of placed targets and attaches
 * hooks. onUpdate then steers, feeds the charge meter, counts bodies per bucket, deals the next
 * bucket and decides on a win or a fail. Board callbacks handle shots, contacts between cards and
 * collapses of same-layer groups, and after a win they score the remaining cards in stages.
 * setLevel or loadLevel must come before onReset, and the outcome, finished and paused flags order
 * the end-of-level flow up to saving the record.
 */
package com.braririx.yabs;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GameController implements RuleSet
{
	/**
	 * canTouch allows a touch only where no body lies within this radius.
	 */
	private static final int PREVIEW_RADIUS = 29;
	int moveCount;
	private int lifePrice;
	/**
	 * Set from steering on reset, and afterwards only cleared, by resolveContact, when exactly one
	 * of two touching cards is accepted by steering.
	 */
	boolean solvable;
	boolean idle;
	float progress;
	/**
	 * Set by winGame and cleared once the result is flushed or by failGame; volatile so isFinished
	 * can be read from outside the update loop.
	 */
	private volatile boolean finished;
	/**
	 * True only while onReset runs the hooks' onAttach; lockDealing throws at any other time.
	 */
	private boolean dealing;
	/**
	 * Must be written before findContacts runs, because SameTypePredicate reads it to select the
	 * group.
	 */
	int targetType;
	boolean locked;
	int candidateIndex;
	private boolean paused;
	/** -1 when the level was set directly instead of loaded by index */
	private int levelIndex;
	/**
	 * Multiplies each letter's value in getDropPlacement and the computed life price; 1 for a
	 * directly set level.
	 */
	private int levelStars;
	private NamedGroup level;
	private PluginHook pluginHook;
	SteeringBehaviour steering;
	private Scorer scorer;
	/**
	 * The last spawned card until it is dragged or removed; while it is non-null the stall check
	 * cannot fail the game.
	 */
	private Component held;
	/**
	 * Serials count up from 1 after each reset; serial 0 marks a card not yet given one, which
	 * onRelease treats as releasable.
	 */
	private int cardSerial;
	private float stallTimer;
	Outcome outcome;
	int score;

	/**
	 * BucketCounter tallies bodies per value listed here; cardValues holds the first six, which
	 * PatternPicker indexes by position in dealNext.
	 */
	private final int[] buckets = new int[] { 0x400, 0x200, 0x100, 0x000, 0x300, 0x600, 0x700, 0x900 };
	final int[] cardValues = new int[] { 0x400, 0x200, 0x100, 0x000, 0x300, 0x600 };
	private final BucketCounter counter = new BucketCounter(buckets);
	/**
	 * Indexed by the number of placed targets, 0 to 3; four or more use targetGroup.
	 */
	private final SteeringBehaviour[] steeringTypes = new SteeringBehaviour[]
	{ new NullSteering(), new SingleTargetSteering(), new PairSteering(), new TripleSteering() };
	private final TargetGroup targetGroup = new TargetGroup();
	/**
	 * The listener arrays are ordered and typed so that items can be cast to an array and
	 * iterated; onReset clears them before the hooks attach.
	 */
	private final Array targetListeners = new Array(true, 5, TargetListener.class);
	private final Array releaseListeners = new Array(true, 5, ReleaseListener.class);
	private final Array tickListeners = new Array(true, 5, TickListener.class);
	private final Array eventListeners = new Array(true, 5, EventListener.class);
	private final Array outcomeListeners = new Array(true, 5, OutcomeListener.class);
	private final Array pairListeners = new Array(true, 5, PairListener.class);
	private ChargeMeter chargeMeter = new ChargeMeter();
	private final ConditionVisitor conditionVisitor = new ConditionEvaluator(this);
	private final PatternPicker patternPicker = new PatternPicker(cardValues.length);
	private final LevelBuilder levelBuilder = new CardBuilder(this, cardValues);
	final ItemLayer itemLayer = new ItemLayer();
	final TargetAttractor targetAttractor = new TargetAttractor();
	private final ExplosionBonus explosionBonus = new ExplosionBonus();
	private final AbstractTurret turret = new StateListener(this);
	private final BallJoiner ballJoiner = new BallJoiner();
	private final TargetTracker targetTracker = new TargetTracker();
	final CollectingFilter collector = new CollectingFilter(this);
	private final LaneSelector laneSelector = new LaneSelector();
	private final WeightedColorPicker colorPicker = new WeightedColorPicker();
	final Array hooks = new Array(true, 5, PluginHook.class);
	private final GroupCounter groupCounter = new GroupCounter(this);
	private final Filter sameType = new SameTypePredicate(this);
	private final Filter hitStopFilter = new WorldHitStopFilter(this);
	/**
	 * One cell shared by every getDropPlacement call, so each call overwrites the last; callers
	 * copy col and row out before calling again, as winGame does.
	 */
	private final GridCell cell = new GridCell();
	private final ContactProbeFilter probeFilter = new ContactProbeFilter(this);
	private final Filter countingFilter = new WorldCountingFilter(this);
	private float delayTimer = 0;
	/**
	 * Scratch list reused by winGame to sort the remaining cards by y.
	 */
	private final Array entities = new Array(false, 0xb4, Component.class);
	private final Sort sorter = new Sort();
	private final Comparator yComparator = new NodeYComparator(this);
	private final SpawnParams spawnParams = new SpawnParams();
	private final RecordTable recordTable;
	/** Can be null */
	private final ColorLevelPack levelPack;
	final InputSink inputSink;

	public GameController(RecordTable recordTable, InputSink inputSink)
	{
		this.recordTable = recordTable;
		// The level pack is looked up only when a record table is supplied; loadLevel and
		// nextLevel need it.
		levelPack = recordTable != null ? Game.gameData.levelPack : null;
		this.inputSink = inputSink;
	}

	/** Returns the shared cell holding the push-back count (col) and the points per card (row) */
	private GridCell getDropPlacement(GameBoard world, int count, int bucket)
	{
		// Each bucket maps to a letter whose value, times the stars, gives the points per card,
		// and whose weight is the count a group must exceed before push-backs start.
		char letter = levelBuilder.letterFor(bucket);
		LetterSettings map = level.getLetters();
		int left = map.getValue(letter) * getStars();
		int limit = map.getWeight(letter);
		// Weight -1 allows no push-back. With no turn limit (-1) only the lower bound applies;
		// otherwise turns left cap it. Example: weight 3, count 5, limit 10, 4 left gives clamp(2,
		// 0, 6) = 2.
		if (limit == -1)
			cell.col = 0;
		else
			if (world.getTurnLimit() == -1)
				cell.col = Math.max(0, count - limit);
			else
				cell.col = MathUtil.clampInt(count - limit, 0, world.getTurnLimit() - world.getShotsLeft());
		// Example: a letter value of 5 with 2 stars gives row 10.
		cell.row = left;
		return cell;
	}

	private void autoPlayCard(GameBoard world, BaseBody touch, FlaggedVector other)
	{
		// Only free cards (kind 0) touching a special body are auto-played; any other contact is
		// ignored here.
		if (other.isPiece() && getCardKind((Component) other) == 0)
		{
			Component card = (Component) other;
			if (card.isSelected())
				moveToFoundation(world, card);
			else
				if (touch.mode == 80)
				{
					// Points are assigned only during play; after an outcome, winGame has already
					// set them.
					if (outcome == null)
						card.points = getDropPlacement(world, 1, card.getLayer()).row;
					collectCard(world, card);
				}
				else
				{
					if (outcome == null)
						card.points = getDropPlacement(world, 1, card.getLayer()).row;
					collectCard(world, card);
				}
			// The touch body is left in mode 80 whichever branch ran.
			touch.mode = 80;
		}
	}

	/**
	 * Returns true only when the score beats the stored record; a rise in completed goals alone
	 * still updates and saves the entry, but returns false.
	 */
	private boolean updateLevelRecord(int level, int score)
	{
		LevelRecord meta = (LevelRecord) recordTable.getRecordList().get(level);
		int oldRecord = meta.getScore();
		int oldStars = meta.getCount();
		// An equal score is not counted as a new record.
		boolean changed = score > oldRecord ? (true) : false;
		int newCount = countCompletedGoals();
		if (changed || newCount > oldStars)
		{
			meta.record(score, newCount);
			recordTable.saveIfDirty();
			if (changed)
				Game.logInfo("Level " + (level + 1) + ": record updated " + oldRecord + " -> " + score);
			if (newCount > oldStars)
				Game.logInfo("Level " + (level + 1) + ": stars updated " + oldStars + " -> " + newCount);
		}
		return changed;
	}

	static boolean isFreeCard(Component card)
	{
		return getCardKind(card) == 0;
	}

	/**
	 * @return 0 for a free card, 2 for tier 0x10, 1 or 3 for kind 0x8
	 */
	static int getCardKind(Component card)
	{
		int kind = card.getKind();
		int tier = card.getTier();

		// Traced: kind 0x8 with tier 0x20 or 0x30 gives 3, kind 0x8 with any other tier gives 1,
		// any other kind with tier 0x10 gives 2, and everything else gives 0.
		return kind == 0x8 ? tier != 0x20 && tier != 0x30 ? 1 : 3 : tier == 0x10 ? 2 : 0;
	}

	private void checkGameEnd(GameBoard world, float delta)
	{
		// After a win the meter is fed 0; otherwise it is fed the board's peak stress divided by
		// 28, and a false return during play fails the game.
		float time = outcome == Outcome.SUCCESS ? 0 : world.getPeakStress() / 28.0F;
		boolean failed = outcome == Outcome.FAIL;
		if (!chargeMeter.update(failed, time, delta) && outcome == null)
			failGame(world);
	}

	private void spendLifeToken(GameBoard world)
	{
		int shots = world.getShotsLeft();
		// Callers must only spend with a shot left; onBodySpawned and the post-win loop in
		// onUpdate check or rely on this.
		assert shots > 0;
		world.decrementShots();
	}

	private void chooseLifePrice(GameBoard world)
	{
		// onReset zeroes the price, and winGame calls this at most once per level.
		assert lifePrice == 0;
		// A level price of 0x15 means the price is computed from shots left and ten times the
		// stars; any other value is used as it is.
		if (level.getLifePrice() != 0x15)
			lifePrice = level.getLifePrice();
		else
			lifePrice = Quantizer.plusFive(world.getShotsLeft(), getStars() * 10);
		Game.logInfo("Life price: " + lifePrice);
		inputSink.setLevel(lifePrice);
	}

	private void winGame(GameBoard world)
	{
		world.setPreviewEnabled(false);
		List p = world.getBodies();
		float accum = 0;
		// -1 from findSingleBucket skips the per-card scoring, and only the end-of-turn steps
		// below run.
		int type = counter.findSingleBucket();
		if (type != -1)
		{
			entities.clear();
			for (Component card : (List<Component>) p)
			{
				// Cards that steering accepts are left out of the scoring pass.
				if (!steering.accepts(card))
					entities.add(card);
			}
			sorter.sort(entities, yComparator);
			chooseLifePrice(world);
			GridCell target = getDropPlacement(world, counter.primaryCountAt(type), type);
			int free = target.col;
			int left = target.row;
			for (int i = 0, n = entities.size; i < n; i++)
			{
				Component card = ((Component[]) entities.items)[i];
				if (isFreeCard(card))
				{
					if (card.getLayer() == type)
					{
						TimedJoint joint = world.getJoint(card);
						// In the remaining bucket, the first free slots go to cards with no joint
						// or a joint count within the life price; they get -1, which
						// onBodyDestroyed turns into a push-back.
						if ((joint == null || joint.count <= lifePrice) && free > 0)
						{
							free--;
							card.points = -1;
						}
						else
							card.points = joint == null || joint.count <= left ? left : joint.count;
					}
					else
					{
						GridCell cell = getDropPlacement(world, 1, card.getLayer());
						// A card of another layer is pushed (-1) when a single card of its layer
						// already allows push-back, and scores row otherwise.
						card.points = cell.col > 0 ? -1 : cell.row;
					}
					// Each card's countdown grows by 0.1–0.3 over the previous one. delayTimer waits
					// 1.0 past the last of them.
					accum += 0.1F + MathUtil.random(0.2F);
					card.countdown = accum;
				}
			}
		}
		world.setDebugDraw(false);
		world.endTurn();
		progress = world.getDisplayTime();
		finished = true;
		paused = false;
		// The post-win loop in onUpdate waits until every staged countdown has passed plus one
		// more second.
		delayTimer = 1.0F + accum;
		outcome = Outcome.SUCCESS;
		Game.logInfo("Win!");
	}

	private void applyPenalty(GameBoard world, Component card)
	{
		int size = groupCounter.countGroup(world, card);
		// Groups of three or more get a short countdown, 0.5 with debug draw and 0.9 without;
		// layer 0x700 is exempt.
		if (size > 2 && card.getLayer() != 0x700)
			card.countdown = world.isDebugDraw() ? 0.5f : 0.9f;
	}

	private void notifyResult(GameBoard world)
	{
		for (int i = 0, l = outcomeListeners.size; i < l; i++)
			((OutcomeListener[]) outcomeListeners.items)[i].onOutcome(world, outcome);
	}

	private void moveToFoundation(GameBoard world, Component card)
	{
		// Selected cards are not destroyed: they are reset, boosted, given a fresh serial, scored
		// and deselected.
		world.resetBody(card);
		world.boostBody(card);
		card.serial = ++cardSerial;
		world.updateScoreFor(card);
		card.setSelected(false);
	}

	private void dealNext(GameBoard world)
	{
		// Callers must leave at least one bucket with bodies counted.
		assert counter.getDistinctCount() > 0;
		int bucket, preferred = -1;
		if (scorer != null)
			preferred = scorer.evaluate(world);
		// Priority: the scorer's preferred bucket if it still has cards, then the only remaining
		// bucket, then random pattern picks.
		if (preferred != -1 && counter.primaryCountAt(preferred) != 0)
			bucket = preferred;
		else
			if ((bucket = counter.findSingleBucket()) == -1)
			{
				// After 100 misses on random picks the level counts as won
				int i = 100;
				while (true)
				{
					if (i-- == 0)
					{
						winGame(world);
						return;
					}
					if (counter.primaryCountAt(bucket = cardValues[patternPicker.next()]) != 0)
						break;
				}
			}
		// The chosen bucket becomes the player mode and the turret gets shots for it.
		world.setPlayerMode(bucket);
		turret.assignShots(world, bucket);
	}

	/** Removes the group of same-layer cards touching target once it has at least three members */
	private boolean tryCollapse(GameBoard world, Component target)
	{
		targetType = target.getLayer();
		assert targetType != 0x800;
		List group = world.findContacts(target, sameType);
		int size = group.size();
		if (size >= 3)
		{
			// A group that is every body on the board is rejected with an exception.
			if (size == world.getBodies().size())
				throw new IllegalStateException("Collapsing");
			for (int i = 0; i < size; i++)
			{
				Component card = (Component) group.get(i);
				assert card.serial != 0;
				// Any member with countdown > 0 that is not visible aborts the whole collapse.
				// onCardTapped then tries its other paths.
				if (card.countdown > 0 && !card.isVisible())
					return false;
			}
			// Example: 5 members and weight 3 give col 2, so the first two unselected members are
			// pushed and each other unselected member adds left points.
			GridCell cell = getDropPlacement(world, size, targetType);
			int free = cell.col;
			int left = cell.row;
			int points = 0;
			for (int i = 0; i < size; i++)
			{
				Component card = (Component) group.get(i);
				if (card.isSelected())
					moveToFoundation(world, card);
				else
				{
					if (0 == 0 && free > 0)
					{
						world.pushBody(card, 1);
						free--;
					}
					else
					{
						int mass;
						if (0 == 0)
							mass = left;
						else
							mass = ((TimedJoint) null).count;
						world.applyForce(1, card.x, card.y, mass);
						points += mass;
					}
					world.destroyBody(card);
				}
			}
			// Bucket counts are refreshed at once so that later deals see the removal.
			counter.countTargets(world.getBodies());
			// Reports the group size together with the total points awarded.
			inputSink.setPosition(size, points);
			return true;
		}
		return false;
	}

	private void collectCard(GameBoard world, Component card)
	{
		// Only positive points produce an impulse; the removal is reported in every case.
		if (card.points > 0)
			world.applyImpulseAt(1, card, card.points);
		world.destroyBody(card);
		inputSink.setPosition(1, card.points);
	}

	private int countCompletedGoals()
	{
		int newCount = 0;
		for (Visitable condition : level.getTiles())
		{
			// The goal array may be padded; counting stops at the first null entry.
			if (condition == null)
				break;
			if (isGoalMet(condition))
				newCount++;
		}
		return newCount;
	}

	@Override
	public float getCeiling()
	{
		return 0;
	}

	Component createCard(GameBoard world, float xx, float yy, int kind, int tier, int layer, boolean interactive,
			boolean selectable)
	{
		spawnParams.reset();
		// Interactive cards get radius 10 and others radius 14; all start with zero velocity and
		// pull.
		spawnParams.radius = interactive ? 10.0F : 14.0F;
		spawnParams.x = xx;
		spawnParams.y = yy;
		spawnParams.velocityX = spawnParams.velocityY = spawnParams.pull = 0;
		Component card = world.spawnBody(spawnParams);
		// spawnBody may return null, and then the card is neither configured nor resolved.
		if (card != null)
		{
			card.setKind(kind);
			card.setTier(tier);
			card.setLayer(layer);
			card.setSelected(selectable);
			// New cards resolve contacts with neighbours within 1 unit of touching.
			resolveNeighbours(world, card, 1.0F);
		}
		return card;
	}

	public String loadLevel(int index)
	{
		assert GlobalServices.isOnSchedulerThread();
		level = levelPack.getLevel(index);
		levelIndex = index;
		// Stars come from the stored record level's index plus one.
		levelStars = recordTable.getRecordLevel(index).index() + 1;
		pluginHook = null;
		return level != null ? level.entryName : null;
	}

	void addScore(float power)
	{
		colorPicker.setPower(power);
	}

	void addCardToSequence(Component e)
	{
		turret.registerTarget(e);
	}

	@Override
	public void onReset(GameBoard world)
	{
		assert world.isOnSchedulerThread();
		PluginHook hook;
		outcome = null;
		chargeMeter.reset();
		score = moveCount = lifePrice = 0;
		solvable = idle = true;
		progress = 0;
		// Order matters: hooks are cleared and explosionBonus goes first, then the build (where
		// CardBuilder may add its two hooks), then serials for the built cards, then the turret,
		// the joiner and any plugin hook.
		hooks.clear();
		targetListeners.clear();
		releaseListeners.clear();
		eventListeners.clear();
		tickListeners.clear();
		outcomeListeners.clear();
		pairListeners.clear();
		scorer = null;
		hooks.add(explosionBonus);
		world.getSensor(0);
		world.getSensor(3);
		world.getSensor(1);
		world.getSensor(2);
		cardSerial = 0;
		levelBuilder.build(world, level, true);
		dealAllFaceUp(world);
		hooks.add(turret);
		hooks.add(ballJoiner);
		if ((hook = pluginHook) != null)
			hooks.add(hook);
		ArrayList placed = levelBuilder.placed;
		// Steering is chosen from the targets the builder placed: 0 to 3 use a fixed behaviour,
		// more use the target group.
		if (placed.size() < steeringTypes.length)
			steering = steeringTypes[placed.size()].withTargets(placed);
		else
			steering = targetGroup.withTargets(placed);
		patternPicker.configure(levelBuilder.perm, level.getName());
		// A level set directly has no stored record, so the board starts from 0.
		int record = levelIndex != -1 ? recordTable.getRecord(levelIndex).getScore() : 0;
		int[] game = new int[2];
		game[0] = level.getShotCount();
		game[1] = level.getTurnLimit();
		world.setShotsLeft(game[0]);
		world.setTurnLimit(game[1]);
		world.setPointCount(record);
		Vector2 v = level.getOrigin();
		// targetTracker is attached only for levels that define an origin.
		if (v != null)
		{
			world.setPendingVelocity(v);
			hooks.add(targetTracker);
		}
		held = null;
		counter.clearCounts();
		stallTimer = 0;
		world.setPreviewEnabled(false);
		// The player mode holds 0x800 until the first deal in onUpdate replaces it.
		world.setPlayerMode(0x800);
		solvable = steering.isSatisfied(world);
		// dealing is true only around onAttach, so a hook may call lockDealing only while
		// attaching.
		dealing = true;
		for (int i = 0, l = hooks.size; i < l; i++)
			((PluginHook[]) hooks.items)[i].onAttach(world, this);
		dealing = false;
	}

	@Override
	public void onUpdate(GameBoard world, float delta)
	{
		// Nothing runs until the first onReset has chosen a steering behaviour.
		if (steering != null)
		{
			steering.apply(world, delta);
			checkGameEnd(world, delta);
			for (int i = 0, l = tickListeners.size; i < l; i++)
				((TickListener[]) tickListeners.items)[i].onTick(world, delta);
			if (outcome == null)
			{
				List p = world.getBodies();
				counter.countTargets(p);
				// Stalled: no shots, no positive counts, no debug draw, nothing held, and steering
				// not satisfied; once this has lasted 5 seconds the game fails.
				if (world.getShotsLeft() == 0 && counter.getPositiveTotal() == 0 && !world.isDebugDraw() && held == null
						&& !steering.isSatisfied(world))
				{
					if (!(stallTimer < 5.0F))
					{
						failGame(world);
						return;
					}
					else
						stallTimer += delta;
				}
				// One bucket left or none means the level is won.
				if (counter.getDistinctCount() <= 1)
					winGame(world);
				else
				{
					if (!world.isPreviewEnabled() && world.getShotsLeft() > 0)
					{
						world.setPreviewEnabled(true);
						dealNext(world);
					}
					candidateIndex = 0;
					steering.forEachMatch(world, countingFilter);
					world.setDebugDraw(candidateIndex < counter.getPrimaryTotal());
				}
				// If the current mode has no bodies left, a new bucket is dealt at once.
				if (!counter.hasTargetsAt(world.getPlayerMode()))
					dealNext(world);
			}
			else
				if (finished)
				{
					delayTimer -= delta;
					// After a win, each remaining shot is cashed for the life price every 0.1
					// seconds; 3 shots take three such steps.
					if (world.getShotsLeft() > 0)
					{
						if (delayTimer <= 0)
						{
							spendLifeToken(world);
							world.addScore(1, lifePrice);
							if (!paused)
							{
								paused = true;
								inputSink.setActive(true);
							}
							inputSink.stop();
							delayTimer = 0.1F;
						}
					}
					else
						if (!paused)
						{
							if (delayTimer <= 0)
							{
								paused = true;
								inputSink.setActive(true);
							}
						}
						else
						{
							// Runs one frame after paused is set: the score is finalized, the
							// record updated, and listeners notified once, since finished is
							// cleared first.
							finished = false;
							world.addScore(1, 0);
							score = world.getScore(1);
							boolean hasNext = true;
							boolean improved;
							int newFocus;
							if (levelIndex != -1)
							{
								int oldFocus = recordTable.getLastOpenLevel();
								improved = updateLevelRecord(levelIndex, score);
								newFocus = recordTable.getLastOpenLevel();
								// -1 tells the input sink that no new level opened.
								if (newFocus == oldFocus)
									newFocus = -1;
								if (levelIndex >= recordTable.getFocusIndex())
									hasNext = false;
							}
							else
							{
								newFocus = -1;
								hasNext = false;
								improved = false;
							}
							inputSink.setFlags(hasNext, improved, 0, newFocus);
							notifyResult(world);
							Game.logInfo("Flush scores");
						}
				}
		}
	}

	@Override
	public void onBodySpawned(GameBoard world, Component card)
	{
		held = card;
		moveCount++;
		// The shot becomes the held card with countdown 1, kind 0 and the player mode's layer;
		// serial 0 lets it be released until it is dragged.
		card.countdown = 1.0F;
		spendLifeToken(world);
		if (world.getShotsLeft() == 0)
			world.setPreviewEnabled(false);
		int type = world.getPlayerMode();
		card.setKind(0);
		card.setLayer(type);
		card.serial = 0;
		for (int i = 0, l = targetListeners.size; i < l; i++)
			((TargetListener[]) targetListeners.items)[i].onTarget(world, card);
		world.setBodyDamping(card, 120.0F);
		dealNext(world);
	}

	@Override
	public void onContactBegin(GameBoard world, Component a, Component b)
	{

	}

	/** Called from onContacts and from resolveNeighbours */
	void resolveContact(GameBoard world, Component current, Component other, boolean pair)
	{
		// Once cleared, solvable stays false for the level.
		solvable = solvable && (steering == null || !(steering.accepts(current) ^ steering.accepts(other)));
		for (int i = 0, l = pairListeners.size; i < l; i++)
			((PairListener[]) pairListeners.items)[i].onPair(world, current, other);
		boolean currentWild = current.getLayer() == 0x900;
		boolean otherWild = other.getLayer() == 0x900;
		// Two wild (0x900) cards never interact with each other.
		if (!currentWild || !otherWild)
		{
			boolean joker = otherWild || currentWild;
			// At least one card must be free while the other is not of kind 3.
			if (0x0 != (getCardKind(current) == 0 && getCardKind(other) != 3 || getCardKind(other) == 0
					&& getCardKind(current) != 3 ? 1 : 0))
			{
				// Different layers join only when one card is wild or the explosion bonus has
				// finished.
				if (explosionBonus.isFinished() || joker || current.getLayer() == other.getLayer())
				{
					if (world.canJoin(current, other))
					{
						world.setBodyMass(current, 1.0F);
						world.setBodyMass(other, 1.0F);
						// Only real contacts (pair true, from onContacts) assign serials, convert
						// wild cards and apply penalties; resolveNeighbours just joins.
						if (pair)
						{
							int currentSerial, otherSerial;
							if (current.getLayer() == 0x800)
								assert current.serial != 0;
							else
								if (other.getLayer() == 0x800)
									assert other.serial != 0;
								else
								{
									if (current.serial == 0)
										current.serial = ++cardSerial;
									if (other.serial == 0)
										other.serial = ++cardSerial;
									currentSerial = current.serial;
									otherSerial = other.serial;
									if (currentWild)
									{
										current.setLayer(other.getLayer());
										inputSink.start();
									}
									else
										if (otherWild)
										{
											other.setLayer(current.getLayer());
											inputSink.start();
										}
									// The penalty hits the card with the lower serial: serials 7
									// and 4 penalize the card holding 4.
									if (current.getLayer() == other.getLayer() && currentSerial != otherSerial)
										applyPenalty(world, currentSerial >= otherSerial ? other : current);
								}
						}
					}
				}
			}
		}
	}

	@Override
	public void onJointCreated(GameBoard world, TimedJoint joint)
	{
		for (int i = 0, l = eventListeners.size; i < l; i++)
			((EventListener[]) eventListeners.items)[i].onEvent(world, joint);
	}

	@Override
	public void onContacts(GameBoard world, List p)
	{
		for (ContactInfo match : (List<ContactInfo>) p)
		{
			FlaggedVector left = (FlaggedVector) match.bodyA;
			FlaggedVector right = (FlaggedVector) match.bodyB;
			// If both bodies are special, the left one acts as the touch.
			if (left.isSpecial())
				autoPlayCard(world, (BaseBody) left, right);
			else
				if (right.isSpecial())
					autoPlayCard(world, (BaseBody) right, left);
				else
					resolveContact(world, (Component) left, (Component) right, true);
		}
	}

	public void setLevel(NamedGroup descriptor)
	{
		assert GlobalServices.isOnSchedulerThread();
		level = descriptor;
		levelIndex = -1;
		levelStars = 1;
		// The descriptor's parent becomes a hook that onReset attaches.
		pluginHook = descriptor.parent;
	}

	void addReleaseListener(ReleaseListener releaseListener)
	{
		releaseListeners.add(releaseListener);
	}

	void addEventListener(EventListener eventListener)
	{
		eventListeners.add(eventListener);
	}

	void addTargetListener(TargetListener targetListener)
	{
		targetListeners.add(targetListener);
	}

	void addPairListener(PairListener pl)
	{
		pairListeners.add(pl);
	}

	void addOutcomeListener(OutcomeListener ol)
	{
		outcomeListeners.add(ol);
	}

	void addTickListener(TickListener listener)
	{
		tickListeners.add(listener);
	}

	void addRecycler(Sink e)
	{
		turret.forEachKnown(e);
	}

	@Override
	public boolean canTouch(GameBoard world, int playerMode, float x, float y)
	{
		return world.findBodiesAt(x, y, PREVIEW_RADIUS).isEmpty();
	}

	@Override
	public boolean onRelease(GameBoard world, Component card, float offset)
	{
		// Releases are allowed after an outcome or for cards that have no serial yet.
		return outcome != null || card.serial == 0;
	}

	public boolean isGoalMet(Visitable condition)
	{
		return (Boolean) condition.accept(conditionVisitor);
	}

	@Override
	public float getSpawnInterval()
	{
		return 0;
	}

	public final float updateExplosion(GameBoard world, float delta)
	{
		float cooldown;
		// While the bonus is ready the level stops counting as idle and the turret cooldown
		// becomes 10.
		if (isBusy())
		{
			idle = false;
			turret.setCooldown(10);
			cooldown = explosionBonus.activate(world, delta);
		}
		else
			cooldown = explosionBonus.getCooldown();
		return cooldown;
	}

	void setLevelStars(int amount)
	{
		levelStars = amount;
	}

	void dealAllFaceUp(GameBoard world)
	{
		List p = world.getBodies();
		for (int i = 0, n = p.size(); i < n; i++)
			ensureCardSerial(world, (Component) p.get(i));
	}

	@Override
	public boolean canRelease(GameBoard world, Component entity, float distance)
	{
		return true;
	}

	@Override
	public boolean canDrag(GameBoard world, Component card)
	{
		if (card == held)
			held = null;
		// Dragging releases the held card and gives it a serial.
		if (card.serial == 0)
			card.serial = ++cardSerial;
		return true;
	}

	public int getShotCount()
	{
		return level.getShotCount();
	}

	void failGame(GameBoard world)
	{
		world.setDebugDraw(false);
		world.abortTurn();
		world.setPreviewEnabled(false);
		// finished stays false, so onUpdate's post-win sequence never runs after a fail.
		finished = false;
		outcome = Outcome.FAIL;
		inputSink.setActive(false);
		// A next level is offered only for a loaded level below the focus index.
		inputSink.setFlags(levelIndex != -1 && levelIndex < recordTable.getFocusIndex(), false, 0, -1);
		notifyResult(world);
	}

	@Override
	public void onBodyDestroyed(GameBoard world, Component card)
	{
		if (outcome != null)
		{
			// After a win, positive points are collected, negative ones pushed back for 0 points,
			// and 0 leaves the card.
			if (outcome == Outcome.SUCCESS)
			{
				if (card.points > 0)
					collectCard(world, card);
				else
					if (card.points < 0)
					{
						world.pushBody(card, 1);
						world.destroyBody(card);
						inputSink.setPosition(1, 0);
					}
			}
		}
		else
			if (!tryCollapse(world, card) && card.isVisible())
			{
				// A visible card passing the probe is collected for zero points; otherwise its
				// countdown is set to 1.
				if (probeFilter.probe(world, card))
				{
					card.points = 0;
					collectCard(world, card);
				}
				else
					card.countdown = 1;
			}
	}

	void resolveNeighbours(GameBoard world, Component near, float intensity)
	{
		world.setBodyDamping(near, 120.0F);
		// The broad query is widened by intensity, then each hit is checked exactly against the
		// sum of the radii plus intensity.
		final List p = world.queryBodiesAround(near, 28.0F + intensity);
		int l = p.size();
		for (int i = 0; i < l; i++)
		{
			Component card = (Component) p.get(i);
			if (near.distanceTo(card) < near.getRadius() + card.getRadius() + intensity)
				resolveContact(world, near, card, false);
		}
	}

	@Override
	public void onBodyRemoved(GameBoard world, Component card)
	{
		if (held == card)
			held = null;
		for (int i = 0, l = releaseListeners.size; i < l; i++)
			((ReleaseListener[]) releaseListeners.items)[i].onRemoved(world, card);
	}

	public Visitable[] getGoals()
	{
		return level.getTiles();
	}

	public String nextLevel()
	{
		assert GlobalServices.isOnSchedulerThread();
		assert pluginHook == null;
		NamedGroup descriptor;
		String name = null;
		// Advances only from a loaded level below the focus index; otherwise returns null and
		// leaves the level unchanged.
		if (levelIndex != -1 && levelIndex < recordTable.getFocusIndex() && (descriptor = levelPack.getLevel(levelIndex + 1)) != null)
		{
			level = descriptor;
			levelIndex++;
			levelStars = recordTable.getRecordLevel(levelIndex).index() + 1;
			name = descriptor.entryName;
		}
		return name;
	}

	void ensureCardSerial(GameBoard world, Component card)
	{
		if (card.serial == 0)
		{
			card.serial = ++cardSerial;
			// The group is counted only when the serial is first assigned.
			groupCounter.countGroup(world, card);
		}
	}

	public int getLevelIndex()
	{
		assert GlobalServices.isOnSchedulerThread();
		return levelIndex;
	}

	public boolean isFinished()
	{
		return finished;
	}

	public float getScore()
	{
		return chargeMeter.getCharge();
	}

	void lockDealing()
	{
		if (!dealing)
			throw new IllegalStateException();
		if (scorer != null)
			throw new SimulationException();
		// Only one scorer per reset; a second call throws.
		scorer = colorPicker;
		assert !hooks.contains(colorPicker, true);
		hooks.add(colorPicker);
	}

	public boolean isBusy()
	{
		return explosionBonus.isReady();
	}

	int getStars()
	{
		return levelStars;
	}
}
