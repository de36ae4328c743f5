/*
 * Creates an EaseUser whose username is lowercased before the parent constructor receives it.
 */
package com.dornedex.bean;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * Robot
 */
public class RobotUser extends EaseUser{
    
    public RobotUser(String username){
        super(username.toLowerCase());
    }

}
