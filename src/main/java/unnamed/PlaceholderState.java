/*
 * A BaseState subclass with no members of its own, so it behaves exactly like BaseState.
 */
package unnamed;

class PlaceholderState extends BaseState {
}
