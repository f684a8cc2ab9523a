package com.braririx.yabs;

/**
 * Forwards LevelBuilder callbacks to the controller and world.
 */
class CardBuilder extends LevelBuilder<ListenerAdapter>
{
	final GameController controller;

	CardBuilder(GameController controller, int[] types)
	{
		super(types);
		this.controller = controller;
	}

	@Override
	protected Entity createCard(ListenerAdapter world, float x, float y, int kind, int tier, int layer, boolean explode, boolean selected)
	{
		return controller.createCard(world, x, y, kind, tier, layer, explode, selected);
	}

	@Override
	protected Touch createTouch(ListenerAdapter world, float x, float y)
	{
		// The item layer and palette hooks are added once, on the first touch; contains compares
		// by identity.
		if (!controller.hooks.contains(controller.itemLayer, true))
			controller.hooks.add(controller.itemLayer);
		if (!controller.hooks.contains(controller.paletteDrawer, true))
			controller.hooks.add(controller.paletteDrawer);
		Touch touch = world.createTouch(x, y);
		// Touches start in mode 80, the same mode autoPlayCard leaves them in.
		touch.setMode(80);
		return touch;
	}

	@Override
	protected Pointer createPointer(ListenerAdapter world, float x, float y, int color)
	{
		return world.createPointer(x, y, color);
	}

	@Override
	protected void refreshSpecial(ListenerAdapter world, Entity entity)
	{
		// Only kind 0x8 entities are refreshed.
		if (entity.getKind() == 0x8)
			world.refreshBody(entity);
	}

	@Override
	protected void weighBody(ListenerAdapter world, Entity entity, float mass)
	{
		world.setBodyMass(entity, mass);
	}

	@Override
	protected void setGravityScale(ListenerAdapter world, Entity entity, float gravityScale)
	{
		world.setBodyGravityScale(entity, gravityScale);
	}

	@Override
	protected void linkBodies(ListenerAdapter world, Entity a, Entity b)
	{
		world.connectPair(a, b);
	}
}
