package app.math.ranges;

/**
 * An arithmetic progression of ints from start to end by step; IntRange is its step-1 form.
 */
public class IntProgression {
   public final int start;
   public final int end;
   public final int step;

   /**
    * Values are stored as given; nothing checks that step is non-zero or that start reaches end.
    */
   public IntProgression(int start, int end, int step) {
      this.start = start;
      this.end = end;
      this.step = step;
   }
}
