/*
 * Stores a user ID, session token and its validity period.
 */
package com.britelio.jrjia.common.models;

/**
 * @desc 保存token
 */
public class TokenConfig {

    public long userId;
    public String token;
    public long tokenValidPeriod;


}
