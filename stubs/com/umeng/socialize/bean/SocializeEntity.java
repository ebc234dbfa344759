package com.umeng.socialize.bean;

// Stand-in for the Umeng share SDK's share entity: names the share service (its descriptor) a
// share result belongs to.

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
