/*
 * Turret that starts the controller's input sink whenever a bucket is released.
 */
package com.braririx.yabs;

class StateListener extends AbstractTurret
{
	final GameController controller;

	StateListener(GameController controller)
	{
		this.controller = controller;
	}

	@Override
	protected void onBucketReleased(int count)
	{
		controller.inputSink.start();
	}
}
