/*
 * Runs one round of play. onTouch builds the world, spawner, handlers and render layers (through
 * buildScene) and publishes this screen and fresh trackers in GameContext2 statics, so it must run
 * before setFlag or onGameEvent, which use those fields. setFlag is the per-frame step: it takes a
 * life when planes are queued, updates stats, advances the world, spawns regular and special
 * planes while advancing waves, then updates scenes and renders. onGameEvent reacts to input and
 * landing events before passing each one to the registered listeners. endGame shows the game-over
 * screen, and restart hands back a life after a continue.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.game.events.EventListener;
import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;
import dk.lantevik.aircontrol.game.systems.HelpSystem;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.gameplatform.systems.TimeSystem;
import dk.lantevik.gameplatform.systems.TimeSystem.TimeType;
import dk.lantevik.util.XorShiftRandom;

import java.util.ArrayList;

public final class GameScreen implements GameContext, GameViewHost {

    public BallWorld world;
    public WaveRunner waveSpawner;
    public PlaneCrashListener controller;
    public HandleList clock;
    protected RenderQueue updaters;
    protected HudLayer touchHandler;
    public CoinCounterLayer spawnMonitor;
    protected ObjectManager scene;
    /**
     * Counts calls to reset().
     */
    public int restartCount;
    /**
     * UI-clock time captured at the moment a life is lost.
     */
    public float elapsedTime;
    /**
     * Supplies the slot delay, view clock, round-robin exit counter and active flag used when
     * planes reach paths or land.
     */
    private PlaneSlot pathHandler;

    // Game variables
    private int maxSimultaneous;
    /**
     * Per aircraft id count of path snaps, sized in onTouch as layer count plus aircraft count;
     * below 3 snaps, touching a plane shows guide arrows.
     */
    private int[] snapCounts;
    /**
     * Set by endGame; once true, setFlag's active delta stays 0.
     */
    private volatile boolean finished;

    /**
     * Speed multipliers indexed by the speed toggle's selected index.
     */
    private final FloatList speedScales = new FloatList(RenderSettings.SPEED_MULTIPLIERS);
    private final ObjectPoolRegistry gestureQueue = new ObjectPoolRegistry();

    public final MaskedCounter landedCount = new MaskedCounter();
    /**
     * Starts at one life; setFlag decrements it and restart increments it.
     */
    public final MaskedCounter remainingLives = new MaskedCounter(1);
    /**
     * Sum of active frame deltas, truncated to a long each frame, e.g. 100 plus 16.7 gives 116.
     */
    private long survivalTime = 0;
    /**
     * Runway and pad highlight effects; notifyUpdatables resets every entry.
     */
    private final ObjectArray<Effect> updatables = new ObjectArray<>(10, false, Effect.class);
    /**
     * Balls queued through addPlane; while non-empty and alertSetting is on, setFlag takes a life.
     * Only reset() empties it.
     */
    protected ObjectArray<Ball> planes = new ObjectArray<>(10, false, Ball.class);
    // Listeners
    ArrayList<EventListener> listeners = new ArrayList<>();
    /**
     * Scene for the continue offer; updated only while bonusActive and cleared by restart, abort
     * and GameEndTask.
     */
    protected final ObjectManager effectsScene = new ObjectManager();

    /**
     * Recomputed from landedCount through AlertTracker.scoreMultiplierFor whenever a plane lands.
     */
    public float scoreMultiplier = 0.5F;
    private final AchievementFlags gameSetup;
    public MapLevel level;
    private TouchInputHandler input;
    private WarmupTicker feedback;
    private SpeedButton fleetController;
    /**
     * True while the continue offer is showing, which keeps effectsScene updating on the raw frame
     * delta.
     */
    private boolean bonusActive;
    /**
     * Fixed at 2000 and passed to PlaneSlot and PlaneLayer.
     */
    public final int spawnRadius;

    /**
     * Only stores the setup; every other game object is created in onTouch.
     */
    public GameScreen(AchievementFlags setup) {
        gameSetup = setup;
        level = setup.info;
        spawnRadius =2000;
    }

    @Override
    public final void onTouch(float width, float height) {
        final MapMetaData metaData = gameSetup.info.metaData;
        CrashReporter.logMessage("Start game " + metaData.name);
        Analytics.sendEvent("Startups", "GamePlay", EventLogger.padNumber(metaData.uniqueId) + "_" + metaData.name, 1);

        // Reset statistics
        GameContext2.alertTracker = new AlertTracker(level);
        // A new AlertTracker is made first, because the multiplier and later frame logic read it
        // from GameContext2.
        scoreMultiplier = GameContext2.alertTracker.scoreMultiplierFor(landedCount.getValue());
        scene = GameContext2.stageMain;
        scene.reset();
        GameContext2.stageOverlay = new ObjectManager();
        scene.addObject(GameContext2.stageHud);
        scene.addObject(GameContext2.gameTime = TimeSystem.getInstance().setTimeType(TimeType.GAME_TIME));
        scene.addObject(GameContext2.uiTime = TimeSystem.getInstance().setTimeType(TimeType.REAL_TIME));
        scene.addObject(new IdleLayer());
        effectsScene.reset();
        // Build initial map
        level.layoutObjects(width, height);
        final MapLevel map = level;
        int length = map.aircrafts.length;
        snapCounts = new int[map.layers.length + length];
        updaters = new RenderQueue();
        world = new BallWorld(this, gestureQueue, width, height, level);
        GameContext2.specialRound = new SpecialRound(level.layers, world);
        waveSpawner = new WaveRunner(level, width, height, GameContext2.specialRound);
        controller = new PlaneCrashListener(this);
        input = new TouchInputHandler(world.renderer);
        // Path snapping handler
        pathHandler = new PlaneSlot(this, world, spawnRadius);
        clock = new HandleList();
        // Taken before the debug multipliers are appended, so the starting speed is the last
        // regular one and never 5 or 9.
        int speedLevel = speedScales.size() - 1;
        if (DebugFlags2.ENABLE_TRACE) {
            speedScales.add(5);
            speedScales.add(9);
        }
        // Added both to the scene, for updates, and to the clock, so disabling the clock also
        // disables it with the pause button.
        fleetController = new SpeedButton(this, height, speedScales, speedLevel);
        scene.addObject(fleetController);
        clock.add(fleetController);
        clock.add(new PauseButton(this, width, height));
        // Reset value on restart
        landedCount.reset(0);
        // The fast-forward preference starts the round at the fastest sprite index.
        if (CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.startFastForwardPref)) {
            fleetController.selectedIndex = fleetController.sprites.size() - 1;
            fleetController.jumpTo(fleetController.selectedIndex);
        }
        final AchievementListener achievementListener = new AchievementListener(this);
        scene.addObject(achievementListener);
        GameContext2.achievementListener = achievementListener;
        // Runs after world, updaters and scene exist, since the layers it creates take this screen
        // and the level.
        buildScene();
        // Published before LandingStatsCollector is built, which is given this screen.
        GameContext2.gameScreen = this;
        GameContext2.landingStats = new LandingStatsCollector(this);
        // A level scale below 1 shows InviteFriendDialog; otherwise HelpSystem decides whether
        // help appears.
        final boolean elite = level.scale < 1;
        if (elite) {
            InviteFriendDialog.show(scene);
        } else {
            HelpSystem.showIfNeeded(scene);
        }
        bonusActive = false;

    }

    @Override
    public final void onResume() {
        ThreadUtils.checkSurfaceThread();
        // Resets the world on the surface thread that ThreadUtils checks for.
        world.reset();
    }

    /**
     * Fills updaters with layers in the order they are added and creates highlight effects for
     * every runway and pad; it needs world and scene to exist.
     */
    private void buildScene() {
        final RenderQueue queue = updaters;
        // World map objects
        queue.add(EntityFactory.create(level, this));
        final float scale = level.scale;
        // Highlights
        final Texture padHighlight = ScaledBitmapDefinitions.createTexture(Drawable.EFFECT_HIGHLIGHT_HELIPAD);
        final Texture runwayHighlight = ScaledBitmapDefinitions.createTexture(Drawable.EFFECT_HIGHLIGHT_RUNWAY);
        for (final PolylinePath polylinePath : level.buildings) {
            // unit is scale times 2/3, e.g. scale 1.5 gives unit 1 and a highlight length of 30.
            final float unit = 320.0F * scale / 480.0F;
            final float highlightLength = 30.0F * unit;
            polylinePath.renderer = new FadingSprite(null);
            // Offset the highlight backwards along the runway direction
            final Point2D offset = new Point2D(polylinePath.dirX, polylinePath.dirY);
            offset.scale(-30.0F * unit);
            // With unit 1, start (100, y) and direction (1, 0), offset is (-30, 0), so left is 100
            // - 30 - 30 = 40.
            final float left = polylinePath.startX - highlightLength + offset.x;
            // Subtracting half the scaled texture height centres the strip on the runway start
            // vertically.
            final float top = polylinePath.startY - runwayHighlight.height * unit / 2.0F;
            polylinePath.renderer.setup(runwayHighlight, left, offset.y + top, false);
            polylinePath.renderer.scale = unit;
            // Stretch is 30 divided by the texture width, so a 10-pixel texture stretched 3 times
            // spans 30 units, the highlight length.
            polylinePath.renderer.stretch = highlightLength / unit / runwayHighlight.width;
            polylinePath.renderer.originY = 0.5F;
            polylinePath.renderer.rotation = polylinePath.angleDeg;
            updatables.add(polylinePath.renderer);
            polylinePath.body = new TrailArrow(polylinePath, scale, -1);
            updatables.add(polylinePath.body);
        }
        for (final PointPath barrier : level.obstacles) {
            final float unit = 320.0F * scale / 480.0F;
            // Pad effects are made only when missing, so a rebuild reuses them, but they are added
            // to updatables on every call.
            if (barrier.shape == null) {
                barrier.shape = new FadingSprite(null);
                barrier.shape.setup(padHighlight, barrier.posX, barrier.posY, true);
                barrier.shape.scale = unit;
            }
            updatables.add(barrier.shape);
            if (barrier.sprite == null) {
                barrier.sprite = new CornerArrows(barrier, scale);
            }
            updatables.add(barrier.sprite);
        }
        if (DebugFlags2.debugMode) {
            queue.add(new LandingStripLayer(this, level));
        }
        queue.add(new ArrowLayer(this));
        spawnMonitor = new CoinCounterLayer(this);
        queue.add(spawnMonitor);
        queue.add(new WarningRenderer(this));
        touchHandler = new HudLayer(this);
        queue.add(touchHandler);
        queue.add(new PlaneOverlayLayer(this, level));
        queue.add(new PlaneLayer(this, level.aircrafts, level, spawnRadius));
        queue.add(new EffectsLayer(this));
        if (DebugFlags2.ENABLE_FPS_COUNTER && DebugFlags2.debugMode) {
            scene.addObject(new FpsCounter());
        }
        if (DebugFlags2.debugMode) {
            queue.add(new CircleLayer(this, false));
        }
        // Updated from setFlag with the active delta only.
        feedback = new WarmupTicker(world);
    }

    @Override
    public final boolean handleBack(boolean allowBack) {
        // Returns true exactly when allowBack is false.
        return !allowBack;
    }

    @Override
    public final void setFlag(float timeDelta, boolean allowBack) {
        ThreadUtils.checkSurfaceThread();
        // The delta is 0 once the game has finished, while allowBack is set, or with no lives
        // left, which freezes stats, scene and overlay updates.
        final float activeDelta = finished || allowBack || remainingLives.getValue() <= 0 ? 0 : timeDelta;
        if (activeDelta > 0 && GameContext2.alertTracker.alertSetting.getValue()) {
            // Entered at most once per life: setMode(false) below turns alertSetting off until
            // restart turns it back on.
            if (planes.size > 0 && remainingLives.getValue() > 0) {
                remainingLives.reset(remainingLives.getValue() - 1);
                elapsedTime = GameContext2.uiTime.elapsed;
                // Returns whether a continue offer was shown; if not, the game ends 2500 ms later
                // on the UI clock, which game speed does not scale.
                bonusActive = ContinueScreen.showContinueOffer(effectsScene);
                effectsScene.commit();
                GameContext2.alertTracker.setMode(false);
                // Disables the speed and pause buttons held by the clock.
                clock.enabled = false;
                if (!bonusActive) {
                    // End the game after a delay
                    final Tween tween = ValueTween.createWithDuration(2500, GameContext2.uiTime);
                    tween.onFinish = new GameEndTask(this);
                    scene.addObject(tween);
                }

            }
            feedback.update(activeDelta);
            // Update stats
            if (remainingLives.getValue() > 0) {
                final Ball[] items = world.balls.items;
                int activeCount = 0;
                for (int i = 0, balls = world.ballCount; i < balls; i++) {
                    // Counts planes that are active and wholly on screen, and keeps the peak in
                    // maxSimultaneous.
                    if (items[i].active && !items[i].isPartlyOffScreen()) {
                        activeCount++;
                    }
                }
                maxSimultaneous = Math.max(maxSimultaneous, activeCount);
                // The fractional part of each frame's delta is dropped here.
                survivalTime = (long) (activeDelta + survivalTime);
            }
        }
        // alertActive is set when the speed toggle index is above 0, so showAlerts means normal
        // speed.
        final boolean isPlaying = GameContext2.alertTracker.alertActive;
        final WaveRunner spawner = waveSpawner;
        final float timeScale = GameContext2.gameTime.scaledDelta;
        final int count = landedCount.getValue();
        final boolean showAlerts = !isPlaying;
        // The world advances on scaled game time every frame, even when activeDelta is 0.
        world.update(timeScale);
        if (spawner.ended) {
            if (showAlerts) {
                // At normal speed the wave pause lifts once spawned minus landed is at most waves
                // started plus 2, e.g. 20 spawned, 15 landed, wave 3 gives 5 <= 5; when sped up it
                // lifts at once.
                if (spawner.startSize - count <= spawner.startCount + 2) {
                    spawner.ended = false;
                }
            } else {
                spawner.ended = false;
            }
        }
        if (!spawner.ended && spawner.time < world.elapsed) {
            if (!spawner.paused) { // Spawn a regular plane
                AirCraftDefinition selected = null;

                // Weighted pick: total the lifetimes of spawns whose team is at most the wave
                // number, draw a point below that total and walk the running sum. With eligible
                // lifetimes 2 and 6, total 8 and draw 5, the first sum 2 fails and 8 selects the
                // second.
                float average = 0;
                for (final AirCraftDefinition craft : spawner.spawns) {
                    if (craft.team <= spawner.startCount) {
                        average += craft.lifetime;
                    }
                }
                float random = average * DeviceUtil.mersenneRandom.nextFloat();
                float sum = 0;
                for (final AirCraftDefinition aircraft : spawner.spawns) {
                    if (aircraft.team <= spawner.startCount) {
                        sum += aircraft.lifetime;
                        if (random < sum) {
                            selected = aircraft;
                            break;
                        }
                    }
                }
                // With no eligible spawns the total and the draw are 0, and 0 < 0 never matches,
                // so selected stays null.
                if (selected == null) {
                    throw new IllegalStateException("Aircraft type not found, check that firstWaveToSpawn is set to zero for some air crafts");
                }
                spawner.spawnBall(world, selected);
                // Regular spawns are spaced by currentRate, and startRate counts them within the
                // wave.
                spawner.time = world.elapsed + spawner.currentRate;
                spawner.startRate++;
            } else { // Spawn a special
                // Special spawns clear paused and push the next spawn two rates out; they don't
                // advance startRate.
                final SpecialRound specialRound = GameContext2.specialRound; // Uniform pick
                final SpecialInstance state = specialRound.specials[XorShiftRandom.INSTANCE.nextInt(specialRound.specials.length)];
                specialRound.selectedType = state.type;
                switch (specialRound.selectedType) {
                    case Static:
                        WarningNoiseEffect.attachToRandomBall();
                        break;
                    case ForgetPathCloud:
                        SporeCloud.spawnSporeCloud();
                        break;
                    case DeathMetheor:
                        MeteorBlast.spawnMeteorBlast();
                        break;
                    case ConcussionMetheor:
                        Meteor.spawnMeteor();
                        break;
                    case WormHole:
                        LinkedBallsSpecial.spawnPair();
                        break;
                    case DeathCloud:
                        DeathCloud.spawnDeathCloud(spawner);
                        break;
                    case TooMuchFuelPlane: {
                        final Ball ball1 = state.createBall(specialRound.board);
                        // The timer comes from Engine.objectPools and is attached to the new ball.
                        final ClockTimer target = Engine.objectPools.obtain(ClockTimer.class);
                        target.target = ball1;
                        // The timer counts 45000 from now, and until then the plane cannot land.
                        target.timeLeft = 45000;
                        target.target.canLand = false;
                        ball1.setTimer(target);
                        break;
                    }
                    case Doctor:
                        DebrisSpawner.spawnDebris(state);
                        break;
                    case NumberedPlanesSpecial:
                        NumberedBallsSpecial.startRound();
                        break;
                    case BlackBird: {
                        state.createBall(specialRound.board);
                        SoundManager.playSound(SoundManager.fastPlaneSoundId);
                        break;
                    }
                    case Zeppelin: {
                        state.createBall(specialRound.board);
                        SoundManager.playSound(SoundManager.zeppelinArrivingSoundId);

                        break;
                    }

                }
                spawner.paused = false;
                spawner.time = world.elapsed + spawner.currentRate * 2;
            }
            // Counts every spawn, regular or special; together with landedCount it drives the wave
            // pause check above.
            spawner.startSize++;
            // A wave ends once its regular spawn count reaches currentCount; the next wave's count
            // and rate are then loaded.
            if (spawner.startRate == spawner.currentCount) {
                // New wave started
                spawner.startCount++;
                // The wave pause is only armed when hints are on and the game runs at normal
                // speed.
                spawner.ended = spawner.showHint && showAlerts;
                // Adds the gap of the wave just finished, since currentSize is only refreshed for
                // the new wave at the end of this block.
                spawner.time += spawner.currentSize;
                spawner.startRate = 0;
                spawner.currentCount = spawner.countForWave(spawner.startCount);
                spawner.currentRate = spawner.rateForWave(spawner.startCount);
                // Marks the next spawn as special and schedules the following special wave from
                // the type picked at the last special.
                if (spawner.hasWaves && spawner.nextWave <= spawner.startCount) {
                    spawner.paused = true;
                    final SpecialRound specialRound = GameContext2.specialRound;
                    final int tmp;
                    if (spawner.startCount > specialRound.selectedType.useMaxWaveFrequencyUntilWaveNo) {
                        // Past the threshold wave the gap is uniform over min..max inclusive, e.g.
                        // min 2, max 4 at wave 6 sets nextWave to 8, 9 or 10.
                        tmp = XorShiftRandom.INSTANCE.nextInt(specialRound.selectedType.maxWaveFrequency - specialRound.selectedType.minWaveFrequency + 1)
                                + specialRound.selectedType.minWaveFrequency;
                    } else { // Use max frequency until that wave is reached
                        tmp = specialRound.selectedType.maxWaveFrequency;
                    }
                    spawner.nextWave = tmp + spawner.startCount;
                }
                spawner.currentSize = spawner.sizeForWave(spawner.startCount);
            }
        }
        scene.update(activeDelta);
        // The overlay pauses while allowBack is set.
        if (!allowBack) {
            GameContext2.stageOverlay.update(activeDelta);
        }
        if (bonusActive) {
            // Uses the raw delta so the continue offer animates while activeDelta is 0.
            effectsScene.update(timeDelta);
        }
        updaters.render();
    }

    @Override
    public final void onPause() {
        // onPause and onDestroy both only set alertMode.
        GameContext2.alertTracker.alertMode = true;
    }

    @Override
    public final void onDestroy() {
        GameContext2.alertTracker.alertMode = true;
    }

    /**
     * Freezes play, hides the coin counter and shows the game-over screen with stats collected at
     * this moment; GameEndTask and abort call it.
     */
    final void endGame() {
        finished = true;
        spawnMonitor.visible = false;
        final MasterGui instance = MasterGui.getInstance();
        final MaskedInt airCraftLanded = new MaskedInt(landedCount.getValue());
        final int maxSimultaneousFlight = maxSimultaneous;
        final long survivalTime = this.survivalTime;
        final MapMetaData mapMetaData = level.metaData;
        final String fpsInfo = "" + FrameRateCounter.getAverageFps();
        instance.setPausedFlag(false);
        // The cast applies before dividing, so 61500.7 ms adds 61 seconds of play time.
        CloudDeviceRegistryHolder.getInstance().incrementInt(GamePrefs.timePlayedSecPref, (int) GameContext2.uiTime.elapsed / 1000);
        instance.showScreen(GameOverScreen.create(
                airCraftLanded,
                maxSimultaneousFlight,
                survivalTime,
                mapMetaData,
                fpsInfo,
                GameOverScreen.awardCoins(
                        airCraftLanded, maxSimultaneousFlight, survivalTime, mapMetaData)));
        clock.enabled = false;
    }

    @Override
    public final TouchListener getRenderer() {
        // Once out of lives, touches go to a listener that does nothing.
        return isOutOfLives() ? NoOpTouchListener.INSTANCE : input;
    }

    @Override
    public final CollisionHandler getController() {
        return controller;
    }

    /**
     * Gives back one life after a continue, clears the offer, resets speed, re-enables the buttons
     * and turns alertSetting back on; planes is left as is.
     */
    public final void restart() {
        remainingLives.increment();
        bonusActive = false;
        effectsScene.clearLists();
        fleetController.resetSpeed();
        clock.enabled = true;
        GameContext2.alertTracker.setMode(true);
    }

    public final void abort() {
        endGame();
        effectsScene.clearLists();
    }

    public final boolean isOutOfLives() {
        return remainingLives.getValue() <= 0;
    }

    @Override
    public final void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final boolean onGameEvent(GameEvent event) {
        try {
            boolean addComposite = true;
            if (DebugLog.verbose) {
                event.toString();
            }
            switch (event) {
                case BallReachedEndOfSnappedPathEvent:
                    final Ball targetBall = (Ball) event.data1;
                    final TargetSource targetController = (TargetSource) event.data2;
                    if (targetController instanceof PolylinePath) {
                        if (targetBall.behaviour instanceof BallPathController && ((BallPathController) targetBall.behaviour).hasPath) {
                            // On a runway, a plane still following a drawn path gets an expiry one
                            // slot from now; otherwise it expires immediately.
                            targetBall.expireTime = pathHandler.slot + pathHandler.view.elapsed;
                        } else {
                            targetBall.expireTime = pathHandler.view.elapsed;
                        }
                    }
                    break;
                case BallReachedSnapPointEventAndLanded:
                    final TargetSource arrivedAt = (TargetSource) event.data2;
                    final Ball landedBall = (Ball) event.data1;
                    // Only hidden planes whose target accepts their aircraft type count as landed.
                    if (landedBall.hidden && arrivedAt.getTargets().accepts(landedBall.airCraftDef)) {
                        final int interval = remainingLives.getValue();
                        // Landed count before this landing, used for the rerouting limits below.
                        final int restartLevel = landedCount.getValue();
                        landedBall.active = false;
                        landedBall.controllable = false;
                        landedBall.timer = pathHandler.view.elapsed;
                        landedBall.pendingRemoval = true;

                        // Score and multiplier change only while lives remain.
                        if (interval > 0) {
                            SoundManager.playSound(SoundManager.landedSoundId);
                            final GameScreen instance = pathHandler.game;
                            if (instance.remainingLives.getValue() > 0) {
                                instance.landedCount.increment();
                                instance.scoreMultiplier = GameContext2.alertTracker.scoreMultiplierFor(instance.landedCount.getValue());
                            }
                        }

                        if (arrivedAt instanceof PolylinePath && landedBall.behaviour instanceof BallPathController) {
                            // Fewer than 50 landed always reroutes; 50 to 99 reroutes one time in
                            // ten; from 100 on, never.
                            if (pathHandler.active && restartLevel < 100
                                    && (restartLevel < 50 || DeviceUtil.legacyRandom.nextInt(10) == 0)) {
                                // Send the plane on along one of the runway's exits in turn
                                final PolylinePath runway = (PolylinePath) arrivedAt;
                                final BallBehaviour behaviour = landedBall.behaviour;
                                final int exitIndex = pathHandler.count;
                                pathHandler.count = exitIndex + 1;
                                final int size = runway.polylines.size();
                                // Round-robin over the runway's exits, e.g. 3 exits and counter 7
                                // pick exit 1; negative counter values are folded back positive,
                                // and an empty list gives EMPTY_CURVE.
                                behaviour.setPath(size > 0
                                        ? runway.polylines.get(exitIndex >= 0 ? exitIndex % size : -exitIndex % size)
                                        : PolylinePath.EMPTY_CURVE);
                            }
                        } else {
                            // Other landings expire one slot after the landing time stored above.
                            landedBall.expireTime = pathHandler.slot + landedBall.timer;
                        }
                    } else {
                        return false;
                    }
                    break;
                case PathSnappedEvent:
                    SoundManager.playSound(SoundManager.runwaySoundId);
                    int snappedAircraftId = ((Ball) event.data2).airCraftDef.id;
                    // Indexed by aircraft id, which must be below the array length set in onTouch.
                    snapCounts[snappedAircraftId]++;
                    final TargetSource endPoint = (TargetSource) event.data1;
                    if (endPoint instanceof PolylinePath) {
                        final PolylinePath endPath = (PolylinePath) endPoint;

                        endPath.renderer.color = -1;
                        endPath.renderer.start();
                    } else if (endPoint instanceof PointPath) {
                        final PointPath pointPath = (PointPath) endPoint;
                        pointPath.shape.color = -1;
                        pointPath.shape.start();
                    }
                    // Resets every highlight effect after the snapped target's effect has been
                    // started.
                    notifyUpdatables();
                    break;
                case PauseButtonPressedEvent:
                    MasterGui.getInstance().showScreen(PauseMenu.create());
                    break;
                case SpeedToggleButtonPressedEvent:
                    final Integer data = (Integer) event.data1;
                    // Index 0 is normal speed; any higher index counts as sped up for wave pauses
                    // and the alert type.
                    GameContext2.alertTracker.alertActive = data > 0;
                    final TimeSystem delta = GameContext2.gameTime;
                    final float scale = speedScales.get(data);
                    // Both checks run after alertActive is set, so a throw leaves the flag changed
                    // but the time scale unchanged.
                    if (!delta.gameTime) {
                        throw new IllegalArgumentException("Not allowed on realtime");
                    }
                    if (scale <= 0) {
                        throw new IllegalArgumentException("scale must be positive");
                    }

                    delta.timeScale = scale;
                    // Normal speed eases over 500 ms; other scales get an infinite duration.
                    delta.easeDuration = scale == 1 ? 500 : Float.POSITIVE_INFINITY;
                    delta.easing = false;
                    delta.easeElapsed = 0;
                    break;
                case Alert:
                    fleetController.resetSpeed();
                    SoundManager.playSound(SoundManager.redAlertSoundId);
                    break;
                case TouchDownEvent:
                    final Ball ball = (Ball) event.data1;
                    final int aircraftId = ball.airCraftDef.id;
                    ball.sprite.start();
                    SoundManager.playSound(SoundManager.planeSoundId);
                    // Highlight

                    for (int i = 0, pegCount = world.pegCount; i < pegCount; i++) {
                        final PolylinePath endPath2 = world.pegs[i];
                        if (endPath2.targets.contains(ball.airCraftDef)) {
                            endPath2.renderer.stop();
                            if (snapCounts[aircraftId] < 3) {
                                final TrailArrow arrow = endPath2.body;
                                arrow.tipSprite = ball.airCraftDef.alternateBounds;
                                arrow.active = true;
                            }
                        }
                    }
                    for (int i = 0, barrierCount = world.barrierCount; i < barrierCount; i++) {
                        final PointPath pointPath = world.barriers[i];
                        if (pointPath.targets.contains(ball.airCraftDef)) {
                            pointPath.shape.stop();
                            if (snapCounts[aircraftId] < 3) {
                                final CornerArrows cornerArrows = pointPath.sprite;
                                // Resetting lastIndex to -1 restarts the corner arrows' sequence.
                                cornerArrows.lastIndex = -1;
                                cornerArrows.active = true;
                            }
                        }
                    }

                    break;
                case TouchUpEvent:
                    // Releases any HUD item held by the touch handler before effects are reset.
                    if (touchHandler.hud != null) {
                        touchHandler.hud.finished = false;
                        touchHandler.hud.release();
                        touchHandler.hud = null;
                    }
                    // Reset effect state
                    notifyUpdatables();
                    break;
                case StaticAppeared:
                    fleetController.resetSpeed();
                    break;

            }
            // Indexed loop over listeners, which addListener and removeListener change.
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onGameEvent(event);
            }
            return addComposite;
        } catch (final NullPointerException e) {
            throw new RuntimeException("Something null in hEv", e);
        }
    }

    /**
     * Calls reset on every Effect in updatables.
     */
    private void notifyUpdatables() {
        final Object[] items = updatables.items;
        for (int i = 0, n = updatables.size; i < n; i++) {
            ((Effect) items[i]).reset();
        }
    }

    @Override
    public final BallWorld getWorld() {
        return world;
    }

    @Override
    public final HandleList getClock() {
        return clock;
    }


    /**
     * Expires every queued plane and empties the list, which stops setFlag taking further lives
     * for them.
     */
    public final void reset() {
        restartCount++;
        for (int i = 0; i < planes.size; i++) {
            final Ball ball = planes.get(i);
            ball.expireTime = 0; // Expire all balls on restart
        }
        planes.clear();
    }

    /**
     * Once a ball is queued with alertSetting on, the next active frame takes a life.
     */
    public final void addPlane(Ball ball) {
        planes.add(ball);
    }

}
