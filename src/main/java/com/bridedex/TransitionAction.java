package com.bridedex;

class TransitionAction extends TweenAction {
}
