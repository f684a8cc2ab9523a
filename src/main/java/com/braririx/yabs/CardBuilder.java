/*
 * Adapts LevelBuilder's abstract creation hooks to a GameController and its GameBoard. Each method
 * casts the untyped owner to GameBoard and forwards to a board method, except node creation, which
 * goes through controller.createCard so that new cards get their spawn settings and neighbour
 * contacts there. createPoint also registers two controller hooks the first time a point is built.
 */
package com.braririx.yabs;

class CardBuilder extends LevelBuilder
{
	final GameController controller;

	/**
	 * types is handed to LevelBuilder unchanged; GameController passes its cardValues array here.
	 */
	CardBuilder(GameController controller, int[] types)
	{
		super(types);
		this.controller = controller;
	}

	@Override
	protected Component createNode(Object owner, float x, float y, int kind, int tier, int layer, boolean explode, boolean selected)
	{
		return controller.createCard((GameBoard) owner, x, y, kind, tier, layer, explode, selected);
	}

	@Override
	protected BaseBody createPoint(Object owner, float x, float y)
	{
		// contains(…, true) compares by identity, so itemLayer and targetAttractor each enter
		// hooks at most once however many points the level has.
		if (!controller.hooks.contains(controller.itemLayer, true))
			controller.hooks.add(controller.itemLayer);
		if (!controller.hooks.contains(controller.targetAttractor, true))
			controller.hooks.add(controller.targetAttractor);
		BaseBody touch = ((GameBoard) owner).createTouch(x, y);
		// Mode 80 is the value autoPlayCard checks for and sets again after handling a touch body.
		touch.mode = 80;
		return touch;
	}

	@Override
	protected PieceState createSpot(Object owner, float x, float y, int color)
	{
		return ((GameBoard) owner).createPointer(x, y, color);
	}

	@Override
	protected void attach(Object owner, Component entity)
	{
		// Only entities of kind 0x8 are refreshed on attach; all others keep what the builder gave
		// them.
		if (entity.getKind() == 0x8)
			((GameBoard) owner).refreshBody(entity);
	}

	@Override
	protected void weigh(Object owner, Component entity, float mass)
	{
		((GameBoard) owner).setBodyMass(entity, mass);
	}

	@Override
	protected void scale(Object owner, Component entity, float gravityScale)
	{
		((GameBoard) owner).setBodyGravityScale(entity, gravityScale);
	}

	@Override
	protected void link(Object owner, Component a, Component b)
	{
		((GameBoard) owner).connectPair(a, b);
	}
}
