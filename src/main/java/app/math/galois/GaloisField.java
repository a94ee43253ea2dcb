/*
 * Fills the power and logarithm tables once in the constructor, so multiplication and inversion
 * become table lookups. INSTANCE is one shared set of tables, and zero and one are the constant
 * polynomials built over this field.
 */
package app.math.galois;


/**
 * Arithmetic in the prime field of 929 elements, using exponent and log tables built from generator 3.
 */
public final class GaloisField {
   public static final GaloisField INSTANCE = new GaloisField();
   public final int[] expTable;
   public final int[] logTable;
   public final ModulusPoly zero;
   public final ModulusPoly one;

   public GaloisField() {
      int[] exp = new int[929];
      this.expTable = exp;
      this.logTable = new int[929];
      int power = 1;
      int index = 0;

      while(index < 929) {
         exp[index] = power;
         // Each entry is the previous one times 3, reduced mod 929. Slot 928 gets 1 again, because
         // 3 to the 928th is 1 mod 929 by Fermat's little theorem.
         power = power * 3 % 929;
         ++index;
      }

      index = 0;

      // The loop stops at 928 so that the log of 1 stays 0 rather than being overwritten with 928.
      // logTable[0] stays 0 and is never used, because multiply and inverse handle a zero argument
      // before any lookup.
      while(index < 928) {
         this.logTable[this.expTable[index]] = index++;
      }

      this.zero = new ModulusPoly(this, new int[]{0});
      this.one = new ModulusPoly(this, new int[]{1});
   }

   public final int add(int first, int second) {
      // Arguments are expected in 0..928. For example, add(900, 50) gives 950 % 929 = 21.
      return (first + second) % 929;
   }

   public final int inverse(int value) {
      if (value == 0) {
         ArithmeticException exception = new ArithmeticException();
         throw exception;
      } else {
         value = this.logTable[value];
         // The inverse of x is 3 to the power (928 - log x). For x = 3, the log is 1, and exp[927]
         // times 3 equals exp[928], which is 1.
         return this.expTable[928 - value];
      }
   }

   public final int multiply(int first, int second) {
      if (first != 0 && second != 0) {
         int logSum = this.logTable[first];
         logSum = this.logTable[second] + logSum;
         // Logs add modulo 928, the order of the multiplicative group. For 3 times 9, the logs are
         // 1 and 2, and exp[3] = 27.
         return this.expTable[logSum % 928];
      } else {
         return 0;
      }
   }
}
