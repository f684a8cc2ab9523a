package com.braririx.yabs;

class GameUpdateLoop extends DelegatingWidget {
    final GameScreen owner;

    GameUpdateLoop(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void update(float deltaTime) {
        boolean paused = owner.paused;
        float threshold = owner.levelRunner.getScore();
        // Non-positive scores clamp the fade to zero.
        if (threshold > 0.0f) {
            owner.hud.setFade(threshold);
        } else {
            owner.hud.setFade(0.0f);
        }
        // The HUD advances only while unpaused; status always advances.
        if (!paused) {
            owner.hud.update(deltaTime);
        }
        owner.status.update(deltaTime);

        float progress = owner.headerPanel.getProgress();
        // In state 0 the progress grows by deltaTime up to 1.0, otherwise it shrinks to 0.0. The
        // meter scale follows only outside marathon mode.
        if (owner.status.state == 0) {
            if (progress < 1.0f) {
                progress = Math.min(1.0f, progress + deltaTime);
                owner.headerPanel.setProgress(progress);
                if (owner.currentTask == null) {
                    owner.scoreMeter.setScale(progress);
                }
            }
        } else {
            if (progress > 0.0f) {
                progress = Math.max(0.0f, progress - deltaTime);
                owner.headerPanel.setProgress(progress);
                if (owner.currentTask == null) {
                    owner.scoreMeter.setScale(progress);
                }
            }
        }

        // The pause menu only updates while paused.
        if (paused) {
            owner.pauseMenu.update(deltaTime);
        }
        owner.statsPanel.update(deltaTime);
        owner.tapHint.update(deltaTime);
        owner.flipHint.update(deltaTime);
        // The meter never spins while paused or in marathon mode. The gravity hint updates only
        // outside those cases.
        if (paused || owner.currentTask != null) {
            owner.scoreMeter.setEnabled(false);
        } else {
            owner.scoreMeter.setEnabled(owner.playerStats.isReady() &&
                    owner.levelRunner.isBusy());
            owner.scoreMeter.update(deltaTime);
            owner.gravityHint.update(deltaTime);
        }
    }

    @Override
    public void draw(HudRenderer hud) {
        // Draw order sets stacking: HUD, result panel, then widgets inside the pushed clip. The
        // final popClip balances that push.
        owner.hud.draw(hud);
        owner.resultPanel.draw(hud);
        hud.clipToRect(Game.screenLayout.viewport);
        hud.drawWidgetAlignedXYFlush(owner.unlockBanner, Alignment.CENTER,
                         VerticalAlignment.TOP, Game.screenLayout.scaleValue(100.0f));
        hud.drawWidgetAlignedXYFlush(owner.headerPanel, Alignment.LEFT,
                VerticalAlignment.TOP, Game.screenLayout.columnGap);
        hud.drawWidgetAlignedXYFlush(owner.statsPanel, Alignment.RIGHT, VerticalAlignment.TOP,
                         Game.screenLayout.columnGap);
        // While paused, the pause menu takes the centre slot in place of the status overlay.
        if (owner.paused) {
            hud.drawWidgetAlignedXYFlush(owner.pauseMenu, Alignment.CENTER,
                    VerticalAlignment.MIDDLE, 0.0f);
        } else {
            hud.drawWidgetAlignedXYFlush(owner.status, Alignment.CENTER, VerticalAlignment.MIDDLE, 0.0f);
        }
        // The gravity hint is drawn only while stats are ready and its timer runs.
        if (owner.playerStats.isReady() && owner.gravityHint.isRunning()) {
            hud.drawWidgetAlignedFlush(owner.gravityHint, Alignment.CENTER,
                             Game.screenLayout.viewport.height - Game.screenLayout.scaleValue(70.0f));
        }
        hud.drawWidgetAlignedXYFlush(owner.tapHint, Alignment.CENTER, VerticalAlignment.BOTTOM, 0.0f);
        hud.drawWidgetAlignedXYFlush(owner.flipHint, Alignment.LEFT, VerticalAlignment.BOTTOM, 0.0f);
        hud.popClip();
    }
}
