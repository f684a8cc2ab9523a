// Stands in for the engine's render thread: runs the application listener frame by frame, either on
// its own thread (start/pause/resume/dispose) or one frame at a time when a test calls frame(delta).
package com.badlogic.gdx.backends.android;

import com.braririx.yabs.InputDispatcher;
import com.braririx.yabs.ApplicationListener;
import com.braririx.yabs.Graphics;

import java.util.ArrayList;

final class FrameLoop implements Runnable {
    /** Waits for the render thread end after this long, so a stuck frame cannot hang the caller. */
    private static final long WAIT_MS = 5000;

    interface Size {
        int width();

        int height();
    }

    private final ApplicationListener listener;
    private final Graphics graphics;
    private final InputDispatcher input;
    private final Size size;
    private final ArrayList<Runnable> posted = new ArrayList<>();
    private volatile boolean created;
    private volatile boolean resumePending;
    private int width;
    private int height;

    private Thread thread;
    private boolean running;
    private boolean pauseRequested;
    private boolean disposeRequested;
    private boolean finished;

    FrameLoop(ApplicationListener listener, Graphics graphics, InputDispatcher input, Size size) {
        this.listener = listener;
        this.graphics = graphics;
        this.input = input;
        this.size = size;
    }

    void post(Runnable task) {
        synchronized (posted) {
            posted.add(task);
        }
    }

    /**
     * One frame on the calling thread: none while the view has no size yet (before layout), create
     * and the first resize on the first frame, a resize when the size changed, resume after a pause,
     * then the posted tasks, the input events and render.
     */
    void frame(float delta) {
        final int w = size.width();
        final int h = size.height();
        if (!created && (w == 0 || h == 0)) {
            return;
        }
        graphics.setSize(w, h);
        if (!created) {
            created = true;
            listener.create();
            width = w;
            height = h;
            listener.resize(w, h);
        } else if (w != width || h != height) {
            width = w;
            height = h;
            listener.resize(w, h);
        }
        if (resumePending) {
            resumePending = false;
            listener.resume();
        }
        graphics.startFrame(delta);
        final Runnable[] tasks;
        synchronized (posted) {
            tasks = posted.toArray(new Runnable[0]);
            posted.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
        input.processEvents();
        listener.render();
    }

    /** With a thread: starts it the first time, else wakes it. Without: the next frame resumes. */
    synchronized void resume(boolean threaded) {
        if (created) {
            resumePending = true;
        }
        if (!threaded) {
            return;
        }
        running = true;
        if (thread == null) {
            thread = new Thread(this, "GL thread");
            thread.setDaemon(true);
            thread.start();
        }
        notifyAll();
    }

    /** Pauses the listener (on the render thread when there is one, waiting for it). */
    synchronized void pause(boolean threaded) {
        if (!threaded) {
            if (created) {
                listener.pause();
            }
            return;
        }
        if (thread == null || !running) {
            return;
        }
        pauseRequested = true;
        notifyAll();
        awaitWhile(() -> pauseRequested);
    }

    /** Disposes the listener (on the render thread when there is one, waiting for it to end). */
    synchronized void dispose(boolean threaded) {
        if (!threaded) {
            if (created) {
                created = false;
                listener.dispose();
            }
            return;
        }
        if (thread == null) {
            return;
        }
        disposeRequested = true;
        notifyAll();
        awaitWhile(() -> !finished);
    }

    private interface Condition {
        boolean holds();
    }

    private void awaitWhile(Condition condition) {
        // Gives up after WAIT_MS and returns, whereas the library's Android graphics waits about
        // four seconds for a pause and then kills the process.
        final long end = System.currentTimeMillis() + WAIT_MS;
        try {
            long left;
            while (condition.holds() && (left = end - System.currentTimeMillis()) > 0) {
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        long last = System.nanoTime();
        try {
            while (true) {
                synchronized (this) {
                    while (true) {
                        if (disposeRequested) {
                            if (created) {
                                listener.dispose();
                            }
                            finished = true;
                            notifyAll();
                            return;
                        }
                        if (pauseRequested) {
                            if (created) {
                                listener.pause();
                            }
                            running = false;
                            pauseRequested = false;
                            notifyAll();
                        }
                        if (running) {
                            break;
                        }
                        wait();
                        last = System.nanoTime();
                    }
                }
                final long now = System.nanoTime();
                frame((now - last) / 1e9f);
                last = now;
                // Sleeps out the rest of about 16 ms per frame; for example, a 6 ms frame sleeps
                // 10. The library instead paces frames through its GL surface.
                final long spare = 16 - (System.nanoTime() - now) / 1000000;
                if (spare > 0) {
                    Thread.sleep(spare);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (this) {
                finished = true;
                notifyAll();
            }
        }
    }
}
