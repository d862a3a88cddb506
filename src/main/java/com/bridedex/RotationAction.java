package com.bridedex;

class RotationAction extends TweenAction {
}
