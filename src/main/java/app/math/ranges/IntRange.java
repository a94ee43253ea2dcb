/*
 * Closed integer range whose equals and hashCode ignore step and treat every empty range as equal
 * to every other. EMPTY is 1..0.
 */
package app.math.ranges;

public final class IntRange extends IntProgression {
   public static final IntRange EMPTY;

   static {
      EMPTY = new IntRange(1, 0, 1);
   }

   public IntRange(int start, int end, int step) {
      super(start, end, step);
   }

   public final boolean equals(Object other) {
      if (other instanceof IntRange) {
         // Two empty ranges are equal whatever their bounds, so 5..2 equals 1..0. Otherwise start
         // and end must both match.
         if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
            IntRange range = (IntRange)other;
            if (this.start != range.start || this.end != range.end) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      // Every empty range hashes to -1, which keeps hashCode consistent with equals. For example,
      // 2..5 hashes to 2 * 31 + 5 = 67.
      return this.isEmpty() ? -1 : this.start * 31 + this.end;
   }

   public final boolean isEmpty() {
      return this.start > this.end;
   }

   /**
    * Prints only the bounds, never the step.
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.start);
      builder.append("..");
      builder.append(this.end);
      return builder.toString();
   }
}
