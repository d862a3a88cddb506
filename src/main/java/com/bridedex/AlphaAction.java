package com.bridedex;

class AlphaAction extends TweenAction {
}
