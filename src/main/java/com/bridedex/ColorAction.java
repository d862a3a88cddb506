package com.bridedex;

class ColorAction extends TweenAction {
}
