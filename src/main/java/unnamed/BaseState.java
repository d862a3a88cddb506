/*
 * Declares an abstract, package-private class with no members or behaviour of its own.
 */
package unnamed;

abstract class BaseState {
}
