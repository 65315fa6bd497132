/*
 * Computes the last value actually reached by an arithmetic progression from start toward end with
 * a given step, in int and long variants.
 */
package app.util;

public abstract class ProgressionUtilKt {
   /**
    * Shifts a negative remainder into [0, y) for positive y: -7 % 3 is -1, which is returned as 2.
    */
   private static final int floorMod(int x, int y) {
      int mod = x % y;
      return mod < 0 ? mod + y : mod;
   }

   private static final long floorModLong(long x, long y) {
      long mod = x % y;
      return mod < 0L ? mod + y : mod;
   }

   private static final int modDifference(int x, int y, int m) {
      return floorMod(floorMod(x, m) - floorMod(y, m), m);
   }

   private static final long modDifferenceLong(long x, long y, long m) {
      return floorModLong(floorModLong(x, m) - floorModLong(y, m), m);
   }

   /**
    * Snaps end back to the nearest value on start's grid. For example, start 0, end 10, step 3
    * gives a modDifference of 1, so the result is 9; step -3 from 10 to 0 gives 0 + 1 = 1. Empty
    * ranges return end unchanged.
    */
   public static final int getProgressionLastElement(int start, int end, int step) {
      if (step > 0) {
         return start < end ? end - modDifference(end, start, step) : end;
      } else if (step < 0) {
         return start > end ? end + modDifference(start, end, -step) : end;
      } else {
         throw new IllegalArgumentException("Step is zero.");
      }
   }

   public static final long getProgressionLastElementLong(long start, long end, long step) {
      if (step > 0L) {
         return start < end ? end - modDifferenceLong(end, start, step) : end;
      } else if (step < 0L) {
         return start > end ? end + modDifferenceLong(start, end, -step) : end;
      } else {
         throw new IllegalArgumentException("Step is zero.");
      }
   }
}
