/*
 * Runs queued game tasks on a background thread: it waits on the queue's gate and for a nonzero
 * count, takes the task at the top of the tasks array, records it as current under the queue lock,
 * runs it with the queue's context and clears current afterward. TaskQueue interrupts this thread
 * to cancel, pause or stop it, and the loop breaks only when stopped is set.
 */
package com.braririx.yabs;

class TaskWorker extends Thread {

    final TaskQueue queue;

    TaskWorker(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            try {
                queue.gate.await(false);
                GameTask task;
                synchronized (queue.tasks) {
                    while (queue.count == 0) {
                        queue.tasks.wait();
                    }

                    assert queue.count >= 0;

                    task = queue.tasks[queue.count - 1];
                    synchronized (queue.lock) {
                        queue.current = task;
                        queue.lock.notify();
                    }
                }

                try {
                    // A task whose interrupt arrived before it started is skipped.
                    if (!Thread.currentThread().isInterrupted()) {
                        Game.logInfo(task.getClass().getSimpleName() + ": starting...");
                        try {
                            task.run(queue.context);
                        } finally {
                            Game.logInfo(task.getClass().getSimpleName() + ": finished");
                        }
                    }
                } finally {
                    synchronized (queue.lock) {
                        queue.current = null;
                        queue.lock.notify();
                    }
                }

                // If the current thread is interrupted, check whether to exit
                if (Thread.interrupted() && queue.stopped)
                    break;
            } catch (InterruptedException e) {
                // Otherwise the interrupt is swallowed and the loop returns to the gate.
                if (queue.stopped)
                    break;
            }
        }
    }
}
