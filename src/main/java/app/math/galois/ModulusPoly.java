package app.math.galois;

/**
 * A polynomial over GaloisField: its coefficients, highest degree first.
 */
public final class ModulusPoly {
   public final GaloisField field;
   public final int[] coefficients;

   public ModulusPoly(GaloisField field, int[] coefficients) {
      this.field = field;
      // The array is kept, not copied, so changing it later changes the polynomial.
      this.coefficients = coefficients;
   }
}
