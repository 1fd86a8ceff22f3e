package com.calverex.smart.home.adv.api.bean

/** One entry of a card's option pop-up (ViewController.getSupportedOptions, showOptions). */
class Option
