/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package ir.pelvano.woo.Recycled;

public class TestB {
}
