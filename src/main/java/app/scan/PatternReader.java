/*
 * Base for ZXing one-dimensional readers that supplies fixed-size scratch arrays and static
 * helpers for adjusting and checking bar counts. The arrays are allocated once per reader, and the
 * getters hand out the same instances, so subclasses share and overwrite them instead of
 * allocating. decrementMin and incrementMax nudge a count array by its weights, isValidRatio
 * accepts or rejects a count set, and findBestPattern maps observed counts to a row of a pattern
 * table.
 */
package app.scan;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class PatternReader extends OneDReader {
   private final int[] counters = new int[4];
   private final int[] counts = new int[8];
   private final float[] scores = new float[4];
   private final float[] weights = new float[4];
   /**
    * Sized to half of counts, so starts and ends each hold four entries.
    */
   private final int[] starts = new int[this.counts.length / 2];
   private final int[] ends = new int[this.counts.length / 2];

   protected PatternReader() {
      super();
   }

   /**
    * Decrements the count whose weight is smallest, and the strict comparison picks the first
    * index on ties. weight must be at least as long as count, and an empty count fails on
    * weight[0]. Example: weights {0.3, -0.2, 0.1} lower count[1].
    */
   protected static void decrementMin(int[] count, float[] weight) {
      int index = 0;
      float maxValue = weight[0];

      for (int i = 1; i < count.length; i++) {
         float value = weight[i];
         if (value < maxValue) {
            index = i;
            maxValue = value;
         }
      }

      count[index]--;
   }

   /**
    * Mirror of decrementMin: increments the count at the first largest weight, so weights {0.3,
    * 0.5, 0.5} raise count[1].
    */
   protected static void incrementMax(int[] count, float[] weight) {
      int index = 0;
      float maxValue = weight[0];

      for (int i = 1; i < count.length; i++) {
         float value = weight[i];
         if (value > maxValue) {
            index = i;
            maxValue = value;
         }
      }

      count[index]++;
   }

   /**
    * Reads count[0] through count[3], so the array needs at least four entries.
    */
   protected static boolean isValidRatio(int[] count) {
      int sum = count[0] + count[1];
      // All-zero counts make this 0/0, which is NaN, and every comparison with NaN is false, so
      // the range check below rejects the set.
      float ratio = (float)sum / (float)(sum + count[2] + count[3]);
      // The first two counts must take a fixed share of the whole, and no count may be ten times another
      if (!(ratio >= 0.7916667F) || !(ratio <= 0.89285713F)) {
         return false;
      } else {
         int min = Integer.MAX_VALUE;
         int max = Integer.MIN_VALUE;

         for (int value : count) {
            if (value > max) {
               max = value;
            }

            if (value < min) {
               min = value;
            }
         }

         // A zero count makes min * 10 zero, so the set is rejected. Example: {8, 8, 2, 2} has
         // ratio 16/20 = 0.8, inside the range, and 8 < 20, so it passes.
         return max < min * 10;
      }
   }

   /**
    * Returns the first table row whose variance against pattern is below 0.2, using 0.45 as the
    * per-element limit, rather than the row with the lowest variance. An empty table or no match
    * throws NotFoundException.
    */
   protected static int findBestPattern(int[] pattern, int[][] decodeRowResult) throws NotFoundException {
      for (int index = 0; index < decodeRowResult.length; index++) {
         if (OneDReader.patternMatchVariance(pattern, decodeRowResult[index], 0.45F) < 0.2F) {
            return index;
         }
      }

      throw NotFoundException.getNotFoundInstance();
   }

   /**
    * Returns the shared array itself, so a caller's writes change what later calls see.
    */
   protected final int[] getCounts() {
      return this.counts;
   }

   protected final int[] getCounters() {
      return this.counters;
   }

   protected final int[] getEnds() {
      return this.ends;
   }

   protected final float[] getWeights() {
      return this.weights;
   }

   protected final int[] getStarts() {
      return this.starts;
   }

   protected final float[] getScores() {
      return this.scores;
   }
}
