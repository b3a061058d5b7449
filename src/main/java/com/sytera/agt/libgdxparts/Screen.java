/*
 * Abstract game screen owned by a Game, which calls update then present each frame with the delta
 * in seconds. It also forwards the pause, resume and dispose lifecycle and three key handlers.
 */
package com.sytera.agt.libgdxparts;

public abstract class Screen {
	protected Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float dt);

	public abstract void present(float dt);

	public abstract void resume();

	public abstract void pause();

	public abstract void dispose();

	public abstract void backPressed();
	public abstract void SPressed();

	public abstract void APressed();
}
