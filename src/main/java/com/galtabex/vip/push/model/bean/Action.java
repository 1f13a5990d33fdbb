package com.galtabex.vip.push.model.bean;

/**
 * What to open, by name ("main": the main screen).
 */
public class Action {

    /**
     * ActionRouter compares this exactly; only "main" opens a screen.
     */
    public String action;
}
