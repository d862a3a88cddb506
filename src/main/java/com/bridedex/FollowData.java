/*
 * A SceneNodeData subtype adding no fields or behaviour.
 */
package com.bridedex;

class FollowData extends SceneNodeData {
}
