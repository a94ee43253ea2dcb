/*
 * Walks an arithmetic progression from first toward last by step, yielding boxed or primitive
 * ints. The constructor decides from the sign of step whether there is anything to walk. nextInt
 * ends the walk when the value it returns equals end.
 */
package app.math.ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntProgressionIterator implements Iterator, KMappedMarker {
   public final int end;
   public boolean hasMore;
   public int nextValue;
   public final int step;

   public IntProgressionIterator(int first, int last, int step) {
      this.step = step;
      this.end = last;
      boolean notEmpty;
      if (step > 0) {
         // A positive step needs first <= last. A zero or negative step takes the else branch and
         // needs first >= last.
         notEmpty = first <= last ? true : false;
      } else {
         notEmpty = first >= last ? true : false;
      }

      this.hasMore = notEmpty;
      // An empty progression starts nextValue at last, so the first nextInt call finds it equal to
      // end with hasMore already false and throws.
      int start = last;
      if (notEmpty) {
         start = first;
      }

      this.nextValue = start;
   }

   public final boolean hasNext() {
      return this.hasMore;
   }

   public final Object next() {
      // Boxes the result of nextInt.
      return nextInt();
   }

   public final int nextInt() {
      int value = this.nextValue;
      int last = this.end;
      // The value equal to end is still returned and clears hasMore. For example, first 1, last 7,
      // step 3 yields 1, 4 and 7, and a further call throws.
      if (value == last) {
         if (this.hasMore) {
            this.hasMore = false;
         } else {
            NoSuchElementException exception = new NoSuchElementException();
            throw exception;
         }
      } else {
         this.nextValue = this.step + value;
      }

      return value;
   }

   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
