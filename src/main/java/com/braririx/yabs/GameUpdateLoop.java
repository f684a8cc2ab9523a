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

        float progress = owner.progressBar.getProgress();
        // In state 0 the progress grows by deltaTime up to 1.0, otherwise it shrinks to 0.0. The
        // meter scale follows only outside marathon mode.
        if (owner.status.state == 0) {
            if (progress < 1.0f) {
                progress = Math.min(1.0f, progress + deltaTime);
                owner.progressBar.setProgress(progress);
                if (owner.currentTask == null) {
                    owner.scoreMeter.setScale(progress);
                }
            }
        } else {
            if (progress > 0.0f) {
                progress = Math.max(0.0f, progress - deltaTime);
                owner.progressBar.setProgress(progress);
                if (owner.currentTask == null) {
                    owner.scoreMeter.setScale(progress);
                }
            }
        }

        // The pause timer only runs while paused.
        if (paused) {
            owner.timer.update(deltaTime);
        }
        owner.timerBar.update(deltaTime);
        owner.effects.update(deltaTime);
        owner.flipHint.update(deltaTime);
        // The meter never spins while paused or in marathon mode. The side panel updates only
        // outside those cases.
        if (paused || owner.currentTask != null) {
            owner.scoreMeter.setEnabled(false);
        } else {
            owner.scoreMeter.setEnabled(owner.playerStats.isReady() &&
                    owner.levelRunner.isBusy());
            owner.scoreMeter.update(deltaTime);
            owner.sidePanel.update(deltaTime);
        }
    }

    @Override
    public void draw(HudRenderer hud) {
        // Draw order sets stacking: HUD, result panel, then widgets inside the pushed clip. The
        // final popClip balances that push.
        owner.hud.draw(hud);
        owner.resultPanel.draw(hud);
        hud.clipToRect(Game.screenLayout.viewport);
        hud.drawWidgetAlignedXYFlush(owner.levelSelect, Alignment.CENTER,
                         VerticalAlignment.TOP, Game.screenLayout.scaleValue(100.0f));
        hud.drawWidgetAlignedXYFlush(owner.progressBar, Alignment.LEFT,
                VerticalAlignment.TOP, Game.screenLayout.columnGap);
        hud.drawWidgetAlignedXYFlush(owner.timerBar, Alignment.RIGHT, VerticalAlignment.TOP,
                         Game.screenLayout.columnGap);
        // While paused, the timer takes the centre slot in place of the status overlay.
        if (owner.paused) {
            hud.drawWidgetAlignedXYFlush(owner.timer, Alignment.CENTER,
                    VerticalAlignment.MIDDLE, 0.0f);
        } else {
            hud.drawWidgetAlignedXYFlush(owner.status, Alignment.CENTER, VerticalAlignment.MIDDLE, 0.0f);
        }
        // The side panel is drawn only while stats are ready and its timer runs.
        if (owner.playerStats.isReady() && owner.sidePanel.isRunning()) {
            hud.drawWidgetAlignedFlush(owner.sidePanel, Alignment.CENTER,
                             Game.screenLayout.viewport.height - Game.screenLayout.scaleValue(70.0f));
        }
        hud.drawWidgetAlignedXYFlush(owner.effects, Alignment.CENTER, VerticalAlignment.BOTTOM, 0.0f);
        hud.drawWidgetAlignedXYFlush(owner.flipHint, Alignment.LEFT, VerticalAlignment.BOTTOM, 0.0f);
        hud.popClip();
    }
}
