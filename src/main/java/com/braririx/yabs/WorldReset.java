/*
 * Task run on the scheduler thread that zeroes the board's timers, counters, forces and flags,
 * then calls rules.onReset last. The order matters: onReset sees the cleared board, and any values
 * it sets, such as the BonusRules drag limit taken from world height, replace the zeros written
 * here.
 */
package com.braririx.yabs;

/**
 * Queued reset that restores one gameplay state group and notifies the active physics rules.
 */
class WorldReset implements Task {
    /**
     * Keyed to the assertion status of GameBoard, not of this class.
     */
    private static final boolean assertionsOff = !com.braririx.yabs.GameBoard.class.desiredAssertionStatus();

    final GameBoard world;

    WorldReset(GameBoard world) {
        this.world = world;
    }

    @Override
    public void run() {
        if(!assertionsOff && !world.isOnSchedulerThread())
            throw new AssertionError();

        world.elapsed = 0.0F;
        world.savedElapsed = 0.0F;
        world.lastTime = 0.0F;
        world.shotsLeft = 0;
        world.turnLimit = -1;
        world.clear();
        world.inStep = true;
        world.disposed = false;
        world.clearForces();
        world.fastShot = false;
        world.previewEnabled = true;
        world.mode = 256;
        world.currentTurn = 3;
        world.fastForward = false;
        world.launchPower = 0.0F;
        world.maxDragDistance = 0.0F;
        world.balance = 0.0F;
        world.peakStress = 0.0F;
        world.rules.onReset(world);
    }
}
