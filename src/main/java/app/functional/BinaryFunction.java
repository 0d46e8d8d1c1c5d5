/*
 * Untyped function of two arguments returning an untyped result.
 */
package app.functional;

public interface BinaryFunction {
   Object invoke(Object a, Object b);
}
