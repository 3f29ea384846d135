// Stand-in for the reader framework's document: only its uuid, which the app reads.
package com.altero.pugpig.net;

public class Document {

    private final String uuid;

    public Document(String uuid) { this.uuid = uuid; }

    public String uuid() { return uuid; }
}
