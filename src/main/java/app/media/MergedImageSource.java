/*
 * Presents several MediaSources as one list. In merged mode, a priority queue holds the next
 * unread item of each source, keyed by getDateAdded. Every item taken from the queue is logged in
 * runs, a run-length record of which source supplied each merged position. getItem replays that
 * record to reach earlier positions and polls the queue only for new ones. In sequential mode,
 * getItem compares the items at the same index in every source instead, and getCount is the sum of
 * the source counts in both modes.
 */
package app.media;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.PriorityQueue;

public class MergedImageSource implements MediaSource {
    private MediaSource[] sources;
    private PriorityQueue<SourceEntry> queue;
    /**
     * Each entry packs a source index in the high 32 bits and, in the low 32 bits, a count of
     * consecutive merged items from that source.
     */
    private long[] runs;
    private int runCount;
    private int[] consumed;
    private int lastSource;
    private boolean sequential;

    private static class SourceEntry {
        private final MediaSource source;
        private int index = -1;

        long key;
        MediaItem current;
        int sourceIndex;

        public SourceEntry(MediaSource source, int sourceIndex) {
            this.source = source;
            this.sourceIndex = sourceIndex;
        }

        /**
         * index starts at -1, so the first call loads item 0; it returns false once the source's
         * last item has been loaded.
         */
        public boolean advance() {
            if (index >= source.getCount() - 1)
                return false;
            ++index;
            current = source.getItem(index);
            key = current.getDateAdded();
            return true;
        }
    }

    private static class DescendingOrder implements Comparator<SourceEntry> {
        @Override
        public int compare(SourceEntry left, SourceEntry right) {
            // Equal keys are ordered by sourceIndex, lower first, so ties always resolve the same
            // way.
            if (left.key != right.key)
                return left.key < right.key ? 1 : -1;
            return left.sourceIndex - right.sourceIndex;
        }
    }

    private static class AscendingOrder implements Comparator<SourceEntry> {
        @Override
        public int compare(SourceEntry left, SourceEntry right) {
            if (left.key != right.key)
                return left.key < right.key ? -1 : 1;
            return left.sourceIndex - right.sourceIndex;
        }
    }

    public MergedImageSource(MediaSource[] sources, int order, boolean sequential) {
        this.sources = sources.clone();
        // An order of 1 puts the oldest first; any other value puts the newest first.
        queue = new PriorityQueue<>(4,
                order == 1 ?
                        new AscendingOrder() :
                        new DescendingOrder());
        runs = new long[16];
        runCount = 0;
        consumed = new int[this.sources.length];

        lastSource = -1;

        queue.clear();
        this.sequential = sequential;

        if (!sequential) {
            int index = 0;
            for (MediaSource source : this.sources) {
                SourceEntry entry = new SourceEntry(source, index++);
                if (entry.advance()) queue.add(entry);
            }
        }
    }

    private SourceEntry pollNext() {
        SourceEntry entry = queue.poll();
        if (entry == null) return null;

        if (entry.sourceIndex == lastSource) {
            ++runs[runCount - 1];
        } else {
            lastSource = entry.sourceIndex;
            if (runs.length == runCount) {
                long[] grown = new long[runCount * 2];
                System.arraycopy(runs, 0, grown, 0, runCount);
                runs = grown;
            }
            // A new run for source 2 is stored as (2 << 32) | 1; the array doubles when it is
            // full.
            runs[runCount++] = (long) lastSource << 32 | 1L;
        }
        return entry;
    }

    @Override
    public MediaItem getItem(int index) {
        if (sequential) {
            MediaItem item = null;
            for (MediaSource source : sources) {
                if (index >= 0 && index < source.getCount() &&
                        (item == null || source.getItem(index).getDateAdded() > item.getDateAdded())) {
                    item = source.getItem(index);
                }
            }

            return item;
        }

        if (index < 0 || index >= getCount()) {
            throw new IndexOutOfBoundsException("index " + index
                    + " out of range max is " + getCount());
        }

        Arrays.fill(consumed, 0);
        int n = runCount, total = 0;
        for (int i = 0; i < n; ++i) {
            long run = runs[i];
            int count = (int) run;
            int source = (int) (run >> 32);

            // Example: with runs (0,3),(1,2) and index 4, the first run covers positions 0-2, so
            // consumed[0]=3 and total=3. The second run covers 3-4, giving sources[1].getItem(0 +
            // 4 - 3), which is item 1.
            if (total + count > index) {
                int inputIndex = consumed[source] + (index - total);
                return sources[source].getItem(inputIndex);
            }

            consumed[source] += count;
            total += count;
        }

        // Past the recorded runs, items are drawn from the queue in order, each logged by
        // pollNext, until the requested position is reached. An entry is put back only if its
        // source still has items.
        while (true) {
            SourceEntry entry = pollNext();
            if (entry == null) return null;
            if (total == index) {
                MediaItem item = entry.current;
                if (entry.advance()) queue.add(entry);
                return item;
            }
            if (entry.advance()) queue.add(entry);
            ++total;
        }
    }

    @Override
    public HashMap<String, String> getMetadata() {
        HashMap<String, String> result = new HashMap<String, String>();
        for (MediaSource source : sources) {
            HashMap<String, String> map = source.getMetadata();
            // On a repeated key, the later source's value replaces the earlier one.
            result.putAll(map);
        }
        return result;
    }

    @Override
    public void close() {
        for (MediaSource source : sources) {
            source.close();
        }
    }

    @Override
    public int getCount() {
        int result = 0;
        for (MediaSource source : sources) {
            result += source.getCount();
        }
        return result;
    }
}
