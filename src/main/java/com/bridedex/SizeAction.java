package com.bridedex;

class SizeAction extends TweenAction {
}
