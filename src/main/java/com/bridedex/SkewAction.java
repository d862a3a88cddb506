package com.bridedex;

class SkewAction extends TweenAction {
}
