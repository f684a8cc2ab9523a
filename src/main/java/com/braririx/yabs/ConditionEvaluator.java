/*
 * Answers level goal conditions against the live state of a GameController by double dispatch.
 * Each visit overload forwards to a check method that reads one controller field, and the result
 * is boxed so that GameController.isGoalMet can cast it back to Boolean.
 */
package com.braririx.yabs;

class ConditionEvaluator implements ConditionVisitor
{
	final GameController controller;

	ConditionEvaluator(GameController controller)
	{
		this.controller = controller;
	}

	public Boolean checkMinLevel(ScoreThreshold condition)
	{
		return controller.score >= condition.getThreshold();
	}

	public Boolean checkSucceeded(BlankCondition condition)
	{
		// outcome stays null while the level is in play, so this is false until winGame runs.
		return controller.outcome == Outcome.SUCCESS;
	}

	public Boolean checkIdle(CompletedCondition condition)
	{
		return controller.idle;
	}

	public Boolean checkSolvable(PerfectCondition condition)
	{
		return controller.solvable;
	}

	public Boolean checkFewMoves(FailedCondition condition)
	{
		// moveCount rises once per body spawned in onBodySpawned, so this holds for zero or one
		// shot.
		return controller.moveCount <= 1;
	}

	public Boolean checkProgress(CountCondition condition)
	{
		// progress is 0 after a reset and becomes the board's display time in winGame.
		return controller.progress <= condition.getCount();
	}

	@Override
	public Object visit(ScoreThreshold condition)
	{
		return checkMinLevel(condition);
	}

	@Override
	public Object visit(BlankCondition condition)
	{
		return checkSucceeded(condition);
	}

	@Override
	public Object visit(CompletedCondition condition)
	{
		return checkIdle(condition);
	}

	@Override
	public Object visit(PerfectCondition condition)
	{
		return checkSolvable(condition);
	}

	@Override
	public Object visit(FailedCondition condition)
	{
		return checkFewMoves(condition);
	}

	@Override
	public Object visit(CountCondition condition)
	{
		return checkProgress(condition);
	}
}
