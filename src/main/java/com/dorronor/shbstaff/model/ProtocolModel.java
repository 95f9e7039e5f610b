/*
 * An immutable holder of the three addresses from the magic/protocol answer; MyProtocolViewModel
 * builds it and screens read it through the getters. Fields keep the backend's names.
 */
package com.dorronor.shbstaff.model;

/**
 * The addresses of the user agreement and the privacy pages.
 */
public class ProtocolModel {
    private final String privacy_protocol;
    private final String privacy_policy;
    private final String protocol;

    public ProtocolModel(String privacy_protocol, String privacy_policy, String protocol) {
        this.privacy_protocol = privacy_protocol;
        this.privacy_policy = privacy_policy;
        this.protocol = protocol;
    }

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getProtocol() {
        return protocol;
    }
}
