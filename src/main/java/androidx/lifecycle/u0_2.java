/*
 * Declares two methods that return an r0_2 for a Class; the second also takes a w0.c_2 argument.
 */
package androidx.lifecycle;

public interface u0_2 {
   r0_2 a(Class modelClass);

   r0_2 j(Class modelClass, w0.c_2 extras);
}
