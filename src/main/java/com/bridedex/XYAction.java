package com.bridedex;

class XYAction extends TweenAction {
}
