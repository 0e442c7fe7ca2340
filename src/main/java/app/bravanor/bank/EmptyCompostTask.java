/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package app.bravanor.bank;

public class EmptyCompostTask {
}
