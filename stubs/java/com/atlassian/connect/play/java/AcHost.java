// Stand-in for the Atlassian Connect Play library's AcHost (outside code).
package com.atlassian.connect.play.java;

public interface AcHost
{
    Long getId();

    String getKey();

    String getBaseUrl();

    String getName();

    String getDescription();

    String getPublicKey();

    String getSharedSecret();
}
