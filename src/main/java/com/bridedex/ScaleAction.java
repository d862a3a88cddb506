package com.bridedex;

class ScaleAction extends TweenAction {
}
