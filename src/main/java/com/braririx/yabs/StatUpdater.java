/*
 * Background task that tracks, for each level name, when its stats were last handled. run starts
 * the worker, loads the seed and per-name timestamps from stat-update.data, and queues every level
 * pack name. It then loops: it waits for names, reloads stats whose lastModified is newer than the
 * stored timestamp, stamps incomplete stats with the current time, passes complete ones to a
 * batch, and saves the file whenever a timestamp changed. Other threads add names through enqueue,
 * and pendingNames, guarded by its own monitor, is the only state shared with the loop.
 */
package com.braririx.yabs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StatUpdater implements GameTask {
    /**
     * Guarded by its own monitor in run and enqueue; enqueue keeps names unique while they wait
     * here.
     */
    private final ArrayList pendingNames = new ArrayList<>();
    /**
     * Started at the beginning of run and closed by release.
     */
    private final WorkQueue worker = new WorkQueue();

    /**
     * Returns the stored data. When openInput gives null or reading throws anything, it returns a
     * new StatUpdateData with a random seed; exceptions are logged first, and entries read before
     * the failure are discarded.
     */
    private StatUpdateData loadStatData(Storage storage) {
        StatUpdateData data;
        try {
            // File layout: a long seed, an int count, then count pairs of a coded string key and a
            // long timestamp; saveStatData must write the same layout.
            InputStream in = storage.openInput("stat-update.data");
            if (in != null) {
                BitInputStream buf = new BitInputStream(in);
                try {
                    long seed = buf.readLong();
                    data = new StatUpdateData(seed);

                    int count = buf.readInt();
                    // A count of zero or less reads no entries, and a repeated key keeps the last
                    // timestamp read.
                    for (int i = 0; i < count; i++) {
                        String key = buf.readCodedString();
                        long lastUpdate = buf.readLong();
                        StatEntry entry = new StatEntry();
                        entry.lastUpdate = lastUpdate;
                        data.entries.put(key, entry);
                    }
                } finally {
                    // A failure to close is ignored, so data that was read completely is still
                    // returned.
                    try {
                        buf.close();
                    } catch (IOException ignored) {
                    }
                }
                return data;
            }
        } catch (Exception ex) {
            Game.logErrorWithException("Loading stat update data", ex);
        }

        return new StatUpdateData();
    }

    @SuppressWarnings("unused")
    private void saveStatData(Storage storage, StatUpdateData data) {
        try {
            OutputStream out = storage.openOutput("stat-update.data");
            if (out != null) {
                BitOutputStream buf = new BitOutputStream(out);
                try {
                    buf.writeLong(data.seed);

                    int count = data.entries.size();
                    buf.writeInt(count);
                    // HashMap order is unspecified, so entries may be written in any order; the
                    // loader does not depend on it.
                    for (String key : (Set<String>) data.entries.keySet()) {
                        StatEntry entry = (StatEntry) data.entries.get(key);
                        buf.writeString(key, CharCodec.DEFAULT);
                        buf.writeLong(entry.lastUpdate);
                    }

                    buf.flush();
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception ex) {
            Game.logErrorWithException("Saving stat update data", ex);
        }
    }

    @SuppressWarnings("unused")
    private boolean isReady(StatsHandler handler, BitStream stream) {
        return false;
    }

    private StatsHandler createStatsHandler() {
        return StatsHandler.create(Game.gameData.strings.statsConfig);
    }

    @Override
    public void release() {
        this.worker.close();
    }

    @Override
    public void run(GameContext context) throws InterruptedException {
        this.worker.start();
        StatsHandler handler = this.createStatsHandler();

        StatUpdateData data = this.loadStatData(context.getStorage());
        StatsStore statsStore = ServiceLocator.get(StatsStore.class);

        synchronized (this.pendingNames) {
            // Every level name is queued once at startup, so all of them are checked in the first
            // round.
            this.pendingNames.addAll(Game.gameData.levelPack.getNames());
        }

        // The 1024-byte stream and the batch seeded from the stored seed are reused by every round
        // and reset before use.
        BitStream stream = BitStream.wrap(new byte[1024], 0);
        StatsBatch batch = new StatsBatch(data.seed);

        List work = new ArrayList();
        List outCompleted = new ArrayList();
        List outIncomplete = new ArrayList();

        while (true) {
            synchronized (this.pendingNames) {
                // Moves all pending names into work and waits only while nothing has arrived; the
                // loop also absorbs wakeups that bring no names.
                while (true) {
                    work.addAll(this.pendingNames);
                    this.pendingNames.clear();
                    if (!work.isEmpty()) {
                        break;
                    }
                    // wait releases the monitor, which lets enqueue add a name and call notify.
                    this.pendingNames.wait();
                }
            }

            assert work.size() > 0;
            assert work.size() < 1000;

            batch.clear();
            outIncomplete.clear();

            int count = work.size();
            for (int i = 0; i < count; i++) {
                String name = (String) work.get(i);
                long lastUpdate = statsStore.lastModified(name);
                // Names whose lastModified is 0 are skipped and get no entry.
                if (lastUpdate != 0L) {
                    StatEntry entry = (StatEntry) data.entries.get(name);
                    // A new entry starts at 0, so any positive lastModified counts as newer. With
                    // a stored value of 1000 and lastModified 1500 the stats are loaded; with a
                    // stored value of 1500 they are not.
                    if (entry == null) {
                        entry = new StatEntry();
                        data.entries.put(name, entry);
                    }

                    if (entry.lastUpdate < lastUpdate) {
                        PlayerStats playerStats = statsStore.loadStats(name);
                        if (playerStats.isComplete()) {
                            batch.addStats(playerStats);
                        } else {
                            outIncomplete.add(playerStats);
                        }
                    }
                }
            }

            work.clear();
            int dirty = 0;
            // now is read once per round, so every entry changed in this round gets the same
            // timestamp.
            long now = System.currentTimeMillis();

            if (outIncomplete.size() > 0) {
                count = outIncomplete.size();
                for (int i = 0; i < count; i++) {
                    PlayerStats ps = (PlayerStats) outIncomplete.get(i);
                    StatEntry entry = (StatEntry) data.entries.get(ps.name);
                    assert entry != null;
                    // Once stamped with now, these names are not reloaded until their lastModified
                    // passes now.
                    entry.lastUpdate = now;
                }

                outIncomplete.clear();
                dirty = 1;
            }

            if (batch.getStats().size() > 0) {
                stream.reset();
                outCompleted.clear();

                // writeBatch fills outCompleted; those entries get now only when writeBatch
                // returns true and isReady also returns true.
                boolean flush = batch.writeBatch(stream, outCompleted);
                if (flush && this.isReady(handler, stream)) {
                    count = outCompleted.size();
                    for (int i = 0; i < count; i++) {
                        PlayerStats ps = (PlayerStats) outCompleted.get(i);
                        StatEntry entry = (StatEntry) data.entries.get(ps.name);
                        assert entry != null;
                        entry.lastUpdate = now;
                    }

                    dirty = 1;
                }

                // Complete stats that were not stamped keep their old timestamp, so they are
                // loaded again the next time their name is processed.
                outCompleted.clear();
                batch.clear();
            }

            // Saves only when a timestamp changed in this round; entries created but not stamped
            // are saved only along with another change.
            if (dirty != 0) {
                this.saveStatData(context.getStorage(), data);
            }
        }
    }

    /**
     * A name already pending is ignored; otherwise it is added and notify wakes one thread waiting
     * on pendingNames.
     */
    public void enqueue(String name) {
        synchronized (this.pendingNames) {
            if (!this.pendingNames.contains(name)) {
                this.pendingNames.add(name);
                this.pendingNames.notify();
            }
        }
    }
}
