/*
 * Runs one screen on its own named thread by handing it to the owner's setScreen. It then logs the
 * exit and asks the application to quit unless the owner is already shutting down. Exceptions are
 * logged under the thread name first, while any other throwable prints its trace and ends the
 * process with status 1.
 */
package com.braririx.yabs;

class LoopThread extends Thread
{
    final RenderLoopApp owner;
    final Screen task;
    
    LoopThread(final RenderLoopApp owner, final String name, final Screen task) {
        super(name);
        this.owner = owner;
        this.task = task;
    }
    
    @Override
    public void run() {
        try {
            if (false) {
                throw new InterruptedException();
            }
            this.owner.setScreen(this.task);
        }
        catch (InterruptedException ignored) {}
        catch (Exception thrown) {
            Game.logErrorWithException(Thread.currentThread().getName(), thrown);
        }
        catch (Throwable error) {
            error.printStackTrace();
            System.exit(1);
        }
        Game.logInfo("EXIT");
        if (!this.owner.shuttingDown) {
            Gdx.app.exit();
        }
    }
}
