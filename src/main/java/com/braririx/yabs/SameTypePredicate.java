/*
 * Selects same-layer bodies for GameController.tryCollapse's contact search by comparing each
 * body's layer with targetType.
 */
package com.braririx.yabs;

/** Matches entities on the controller's current target layer */
class SameTypePredicate implements Filter
{
	final GameController controller;

	SameTypePredicate(GameController controller)
	{
		this.controller = controller;
	}

	public boolean matchesTarget(Component input)
	{
		return input.getLayer() == controller.targetType;
	}

	@Override
	public boolean matches(Object input)
	{
		return matchesTarget((Component) input);
	}
}
