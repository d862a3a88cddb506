package com.bridedex;

class VisibleAction extends TweenAction {
}
