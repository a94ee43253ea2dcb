/*
 * Tracks whether one observer is active and keeps a running count of active observers in field c
 * of the z_2 it was built with. Calling b changes that count by one on each real change of state
 * and, when the observer turns active, passes itself to the z_2's c method.
 */
package androidx.lifecycle;

public abstract class y_2 {
   public boolean b;
   public final z_2 d;
   public int c;
   public final b0_2 a;

   public y_2(z_2 liveData, b0_2 observer) {
      this.d = liveData;
      this.c = -1;
      this.a = observer;
   }

   public final void b(boolean active) {
      // A repeated call with the same state returns at once, so the count moves only on a real
      // transition.
      if(active != this.b) {
         this.b = active;
         int delta = active ? 1 : -1;
         z_2 liveData = this.d;
         int previousCount = liveData.c;
         liveData.c = delta + previousCount;
         // The z_2's d flag stops nested calls from entering the re-read loop; the finally block
         // clears it even if the loop exits by an exception.
         if(!liveData.d) {
            liveData.d = true;
            try {
               // Re-read the active count until it stops changing.
               while(true) {
                  int currentCount = liveData.c;
                  if(previousCount == currentCount) {
                     break;
                  }

                  previousCount = currentCount;
               }
            } finally {
               liveData.d = false;
            }
         }

         // Only a change to active hands this observer to the z_2; going inactive only lowers the
         // count.
         if(this.b) {
            liveData.c(this);
         }
      }

   }

   public void c() {
   }

   public abstract boolean d();
}
