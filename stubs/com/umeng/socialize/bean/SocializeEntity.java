package com.umeng.socialize.bean;

// Stand-in for the Umeng share SDK's share entity, handed to a share result's listener; the
// listeners read nothing of it.

public class SocializeEntity {
}
